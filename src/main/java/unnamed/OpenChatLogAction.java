/*
 * Requests the history of the current login-screen user; does nothing when none is set.
 */
package unnamed;

class OpenChatLogAction implements Action {

    OpenChatLogAction() {
    }

    public void execute() {
	if (LoginScreen.currentUser != null) {
	    AppController.getInstance().requestHistory(LoginScreen.currentUser);
	}
    }
}

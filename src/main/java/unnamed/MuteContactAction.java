/*
 * Asks the controller to mute the current login-screen user; does nothing when none is set.
 */
package unnamed;

class MuteContactAction implements Action {

    MuteContactAction() {
    }

    public void execute() {
	if (LoginScreen.currentUser != null) {
	    AppController.getInstance().muteContact(LoginScreen.currentUser);
	}
    }
}

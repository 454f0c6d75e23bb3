/*
 * Asks the app controller to block the current login-screen user; does nothing when none is set.
 */
package unnamed;

class BlockContactAction implements Action {

    BlockContactAction() {
    }

    public void execute() {
	if (LoginScreen.currentUser != null) {
	    AppController.getInstance().blockContact(LoginScreen.currentUser);
	}
    }
}

/*
 * Runs on confirm: closes the dialog, shows loading text and opens the account selected in the
 * contact list for the current user, passing Options.advancedMode as the flag.
 */
package unnamed;

class ShowAccountAction implements Action {

    final ShowAccountMenuAction owner;

    ShowAccountAction(ShowAccountMenuAction owner) {
	this.owner = owner;
    }

    public void execute() {
	Game.closeDialog();
	Game.showProgress(Strings.getInstance().loadingText);
	AccountInfo account = (AccountInfo) Game.contactScreen.getContactList().getSelected();
	if (Options.advancedMode) {
	    Game.showAccount(account, LoginScreen.currentUser, true);
	} else {
	    Game.showAccount(account, LoginScreen.currentUser, false);
	}
    }
}

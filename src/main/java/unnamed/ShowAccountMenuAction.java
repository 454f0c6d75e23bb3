/*
 * With no selection in the contact list, shows a message. Otherwise it asks for confirmation, and
 * OK runs ShowAccountAction, which reads that selection.
 */
package unnamed;

class ShowAccountMenuAction implements Action {

    ShowAccountMenuAction() {
    }

    public void execute() {
	if (!Game.contactScreen.getContactList().hasSelection()) {
	    Game.showMessage(Strings.getInstance().noAccountMessage);
	} else {
	    Action okCommand = new ShowAccountAction(this);
	    Action cancelCommand = Game.cancelAction;
	    Action[] actions = {
		okCommand,
		cancelCommand
	    };
	    Game.showDialog(Strings.getInstance().accountPrompt, (new String[] {
		Strings.getInstance().okButton, Strings.getInstance().cancelButton
	    }), actions, 10);
	}
    }
}

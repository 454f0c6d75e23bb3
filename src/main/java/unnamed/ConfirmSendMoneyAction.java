/*
 * Runs on OK in the send-money dialog and sends only when both dialog fields hold text and the
 * amount field parses to a positive number; otherwise the dialog stays open.
 */
package unnamed;

class ConfirmSendMoneyAction implements Action {

    final SendMoneyAction owner;

    ConfirmSendMoneyAction(SendMoneyAction owner) {
	this.owner = owner;
    }

    public void execute() {
	try {
	    // Example: "0" or "-5" returns here, "abc" throws and is caught below, and "12" with a
	    // note passes; an amount past the int range also throws here.
	    if ((Game.textInput.getText() == null) || (Game.textInput.getText().length() <= 0)
		    || (Game.secondaryInput.getText() == null)
		    || (Game.secondaryInput.getText().length() <= 0)
		    || (Integer.parseInt(Game.textInput.getText()) <= 0)) {
		return;
	    } else {
		Game.closeDialog();
		Game.showProgress();
		// The recipient is the editor's contact id, the second field is passed as text, and the
		// amount is parsed again as a long.
		AppController.getInstance().sendMoney(owner.editor.contact.getId(), Game.secondaryInput.getText(),
		        Long.parseLong(Game.textInput.getText()));
	    }
	} catch (NumberFormatException e) {
	    // no whole amount: the dialog stays, as with none
	}
    }
}

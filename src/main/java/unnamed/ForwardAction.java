/*
 * Shows a yes/cancel dialog naming the selected member and its detail; yes runs
 * ForwardToContactAction with that member and cancel runs the shared cancel action.
 */
package unnamed;

class ForwardAction implements Action {

    final ContactGroupScreen owner;

    ForwardAction(ContactGroupScreen owner) {
	this.owner = owner;
    }

    public void execute() {
	MarkupTag k = (MarkupTag) owner.items.getSelected();
	Action okCommand = new ForwardToContactAction(this, k);
	Action cancelCommand = Game.cancelAction;
	Action[] actions = {
		okCommand,
		cancelCommand
	};
	Game.showDialog((new StringBuffer(String.valueOf(Strings.getInstance().forwardPrompt))).append(" ")
		.append(k.getText()).append(",").append(" ").append(Strings.getInstance().priceLabel)
		.append(": ").append(k.detail).append(" ").append(Strings.getInstance().forwardSuffix)
		.toString(), (new String[] {
	    Strings.getInstance().yesButton, Strings.getInstance().cancelButton
	}), actions, 4);
	// Runs after showDialog, so the number saved by SelectContactAction is placed in the dialog's
	// text input; with no saved number the input is left as it is.
	if (ContactGroupScreen.selectedContact != null) {
	    Game.textInput.setText(ContactGroupScreen.selectedContact);
	}
    }
}

/*
 * Asks the user to confirm removing the selected member, showing its text and detail. Confirming
 * runs DeleteContactAction, which deletes by numeric id. buildContactMenu offers this action for
 * members with status -8.
 */
package unnamed;

class UnblockItemAction implements Action {

    final ContactGroupScreen owner;

    UnblockItemAction(ContactGroupScreen owner) {
	this.owner = owner;
    }

    public void execute() {
	MarkupTag k = (MarkupTag) owner.items.getSelected();
	Action okCommand = new DeleteContactAction(this, k);
	Action cancelCommand = Game.cancelAction;
	Action[] actions = {
		okCommand,
		cancelCommand
	};
	Game.showDialog((new StringBuffer(String.valueOf(Strings.getInstance().deletePrompt)))
		.append("(").append(k.getText()).append(") ").append(
			Strings.getInstance().priceLabel).append(" ").append(k.detail)
		.toString(), (new String[] {
	    Strings.getInstance().deleteButton, Strings.getInstance().cancelButton
	}), actions, 1);
    }
}

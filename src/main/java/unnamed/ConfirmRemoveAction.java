/*
 * Swaps the confirmation dialog for a text-entry dialog whose OK runs ConfirmDeleteAction on this
 * action, then puts the shared input in mode 2 once that dialog exists.
 */
package unnamed;

class ConfirmRemoveAction implements Action {
	final RemoveContactAction owner;

	ConfirmRemoveAction(RemoveContactAction owner) {
		this.owner = owner;
	}

	public void execute() {
		Game.closeDialog();
		Game.showDialog(Strings.getInstance().promptLabel, Strings.getInstance().okText, new ConfirmDeleteAction(this), 4);
		Game.textInput.setInputMode(2);
	}

	static RemoveContactAction getOwner(ConfirmRemoveAction action) {
		return action.owner;
	}
}

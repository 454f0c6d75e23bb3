/*
 * Final removal step: with non-empty shared text input it closes the dialog and menu and asks
 * AppController to delete the owning RemoveContactAction's target with that text.
 */
package unnamed;

class ConfirmDeleteAction implements Action {
	final ConfirmRemoveAction owner;

	ConfirmDeleteAction(ConfirmRemoveAction owner) {
		this.owner = owner;
	}

	public void execute() {
		// Null or empty input does nothing, so the dialog stays open.
		if (Game.textInput.getText() != null && Game.textInput.getText().length() > 0) {
			Game.closeDialog();
			Game.closeMenu();
			AppController.getInstance().deleteContact(owner.owner.target.getKey(), Game.textInput.getText());
		}
	}
}

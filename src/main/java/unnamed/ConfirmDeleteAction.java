package unnamed;

class ConfirmDeleteAction implements Action {
	final ConfirmRemoveAction owner;

	ConfirmDeleteAction(ConfirmRemoveAction owner) {
		this.owner = owner;
	}

	public void execute() {
		if (Game.inputField.getText() != null && Game.inputField.getText().length() > 0) {
			Game.resetView();
			Game.closeMenu();
			AppController.getInstance().deleteContact(owner.owner.owner.target.getName(), Game.inputField.getText());
		}
	}
}

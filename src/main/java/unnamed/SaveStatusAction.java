package unnamed;

// OK in the status dialog: my status message is set and sent
class SaveStatusAction implements Action {
	final ContactScreen owner;

	SaveStatusAction(ContactScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		Game.closeDialog();
		owner.setInputText(Game.textInput.getText());
	}
}

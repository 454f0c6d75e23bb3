package unnamed;

class RoomJoinWithPasswordAction implements Action {

	final PromptAction owner;

	RoomJoinWithPasswordAction(PromptAction parent) {
		owner = parent;
	}

	public void execute() {
		// The room is reached through the prompt's confirming action; the typed text, even empty,
		// is the password.
		AppController.getInstance().enterRoom(ConfirmOpenAction.getOwner(PromptAction.getOwner(owner)).name, Game.textInput.getText());
		Game.closeDialog();
	}
}

package unnamed;

class SaveBookmarkAction implements Action {

	final PromptAction owner;

	SaveBookmarkAction(PromptAction parent) {
		owner = parent;
	}

	public void execute() {
		AppController.getInstance().sendMessage(ConfirmOpenAction.getOwner(PromptAction.getOwner(owner)).name, Game.textInput.getText());
		Game.closeDialog();
	}
}

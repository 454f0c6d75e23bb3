package unnamed;

class SaveBookmarkAction implements Action {

	final PromptAction owner;

	SaveBookmarkAction(PromptAction parent) {
		owner = parent;
	}

	public void execute() {
		AppController.getInstance().applyInput(ConfirmOpenAction.getOwner(PromptAction.getOwner(owner)).id, Game.textInput.getText());
		Game.closeDialog();
	}
}

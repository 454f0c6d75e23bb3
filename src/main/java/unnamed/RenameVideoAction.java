package unnamed;

// The browser's "under a name" choice of a video when the recorded video is already stored: renames the stored video
// to the typed name, as the recorder's Rename does
class RenameVideoAction implements Action {
	final FileBrowser owner;

	RenameVideoAction(FileBrowser owner) {
		this.owner = owner;
	}

	public void execute() {
		// A blank name does nothing and keeps the dialog.
		if (TextUtil.trim(Game.textInput.getText()).length() <= 0)
			return;
		// The server and the list on the phone both go from MediaForm.fileName to the typed name.
		AppController.getInstance().saveName(Game.textInput.getText(), MediaForm.fileName);
		Game.updateName(Game.textInput.getText(), MediaForm.fileName);
		Game.closeDialog();
		Game.showMessage(Strings.getInstance().doneMessage);
	}
}

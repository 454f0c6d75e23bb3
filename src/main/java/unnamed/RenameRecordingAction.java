package unnamed;

// The browser's "under a name" choice of a sound when the recording is already stored: renames the stored recording
// to the typed name, as the recorder's Edit does
class RenameRecordingAction implements Action {
	final FileBrowser owner;

	RenameRecordingAction(FileBrowser owner) {
		this.owner = owner;
	}

	public void execute() {
		// A blank name does nothing and keeps the dialog.
		if (TextUtil.trim(Game.textInput.getText()).length() <= 0)
			return;
		// The server and the list on the phone both go from RecordForm.savedName to the typed
		// name.
		AppController.getInstance().saveName(Game.textInput.getText(), RecordForm.savedName);
		Game.updateName(Game.textInput.getText(), RecordForm.savedName);
		Game.closeDialog();
		Game.showMessage(Strings.getInstance().doneMessage);
	}
}

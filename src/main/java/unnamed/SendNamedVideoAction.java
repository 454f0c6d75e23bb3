package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

// The browser's "under a name" upload of a video file: sends the chosen file to the open chat's contact under the
// typed name
class SendNamedVideoAction implements Action {
	final FileBrowser owner;

	SendNamedVideoAction(FileBrowser owner) {
		this.owner = owner;
	}

	public void execute() {
		if (TextUtil.trim(Game.textInput.getText()).length() <= 0)
			return;
		// The typed name is stored before the file is read, even if reading then fails.
		MediaForm.filePath = Game.textInput.getText();
		Game.closeDialog();
		try {
			// A null buffer ends here with the dialog already closed; any failure in reading or
			// sending shows the error message.
			byte[] buffer = FileLoader.getInstance().loadFile(FileBrowser.getItems(owner)[owner.getSelectedIndex()]);
			if (buffer != null) {
				MediaForm.saving = true;
				MediaForm.ready = true;
				OlaMEMIDlet.display.setCurrent(Game.getCanvas());
				Game.setBusy(true);
				Game.showProgress();
				AppController.getInstance().sendMedia(buffer, false);
			}
		} catch (Throwable e) {
			Game.showMessage(Strings.getInstance().urlErrorMessage);
		}
	}
}

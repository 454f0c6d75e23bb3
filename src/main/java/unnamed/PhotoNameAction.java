package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

// The OK of the name asked for a photo of the phone: sends the photo to the open chat's contact under that name
class PhotoNameAction implements Action {
	private final byte[] photo;

	PhotoNameAction(byte[] photo) {
		this.photo = photo;
	}

	public void execute() {
		if (TextUtil.trim(Game.textInput.getText()).length() <= 0)
			return;
		Options.lastFile = Game.textInput.getText();
		Game.closeDialog();
		OlaMEMIDlet.display.setCurrent(Game.getCanvas());
		Game.setBusy(true);
		Game.showProgress();
		AppController.getInstance().sendPhoto(photo, true);
	}
}

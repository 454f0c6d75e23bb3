/*
 * Runs on its own thread to open a URL from the game canvas, choosing a path by setting 21. "1"
 * opens the URL at once. "0" asks first with an exit warning through ExitAfterLaunchAction. Any
 * other value asks through LaunchLinkAction, which then stores the value it learns. Each path
 * carries the earlier screen and a flag, so that screen can be restored afterwards.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

class OpenUrlThread extends Thread {
	private final String url;

	OpenUrlThread(final String url) {
		super();
		this.url = url;
	}
	
	@Override
	public void run() {
		Displayable previous = null;
		boolean restoreOnDone = false;

		// Dialogs are drawn on the game canvas, so any other current screen is saved and replaced
		// by the canvas.
		if (!OlaMEMIDlet.display.getCurrent().equals(Game.getCanvas())) {
			previous = OlaMEMIDlet.display.getCurrent();
			OlaMEMIDlet.display.setCurrent(Game.getCanvas());
			restoreOnDone = true;
		}

		// There is no prompt on this path, so the earlier screen is restored right after the
		// request.
		if ((SettingsStore.settingValues[21]).equals("1")) {
			try {
				Game.closeDialog();
				((MIDlet) OlaMEMIDlet.instance).platformRequest(this.url);
			} catch (Throwable e) {
				Game.closeDialog();
				Game.showMessage(Strings.getInstance().openUrlError);
			}
			if (restoreOnDone) {
				OlaMEMIDlet.display.setCurrent(previous);
			}
		} else if ((SettingsStore.settingValues[21]).equals("0")) {
			final String[] array = new String[2];
			array[0] = Strings.getInstance().openLabel;
			array[1] = Strings.getInstance().cancelLabel;

			final Action[] array2 = { new ExitAfterLaunchAction(this, this.url, restoreOnDone, previous), new CloseDialogAction(this, restoreOnDone, previous) };
			Game.showDialog(Strings.getInstance().openUrlExitPrompt,array, array2, 1);
		} else {
			final String[] array3 = new String[2];
			array3[0] = Strings.getInstance().openLabel;
			array3[1] = Strings.getInstance().cancelLabel;

			final Action[] array4 = { new LaunchLinkAction(this, this.url,restoreOnDone, previous),
					new ReturnToDisplayAction(this, restoreOnDone, previous) };
			Game.showDialog(Strings.getInstance().openUrlPrompt, array3, array4, 1);
		}
	}
}

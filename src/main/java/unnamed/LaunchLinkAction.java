/*
 * Opens the URL after the user confirms and records in setting 21 what the device needed: "0" when
 * platformRequest reported that the MIDlet must exit first, "1" when it did not. OpenUrlThread
 * reads this value on later launches to skip the prompt or to warn about exiting. Errors close the
 * dialog and show a message.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

// Main action for the confirm dialog to launch links in the browser
class LaunchLinkAction implements Action {
	final OpenUrlThread owner;
	private final String url;
	private final boolean restoreOnDone;
	private final Displayable previous;

	LaunchLinkAction(final OpenUrlThread owner, final String url, final boolean restoreOnDone, final Displayable previous) {
		this.owner = owner;
		this.url = url;
		this.restoreOnDone = restoreOnDone;
		this.previous = previous;
	}

	public void execute() {
		try {
			Game.closeDialog();

			// In MIDP a true result means the request is only served after the MIDlet exits, so
			// the app destroys itself right after saving the flag.
			if (((MIDlet) OlaMEMIDlet.instance).platformRequest(this.url)) {
				// Saving only when the value changes avoids a write to the settings store on every
				// launch.
				if (!(SettingsStore.settingValues[21]).equals("0")) {
					SettingsStore.settingValues[21] = "0";
					SettingsStore.getInstance().saveSettings();
				}

				((MIDlet) OlaMEMIDlet.instance).notifyDestroyed();
			} else if (!(SettingsStore.settingValues[21]).equals("1")) {
				SettingsStore.settingValues[21] = "1";
				SettingsStore.getInstance().saveSettings();
			}

		} catch (Throwable e) {
			Game.closeDialog();
			Game.showMessage(Strings.getInstance().openUrlError);
		}

		if (this.restoreOnDone) {
			OlaMEMIDlet.display.setCurrent(this.previous);
		}
	}
}

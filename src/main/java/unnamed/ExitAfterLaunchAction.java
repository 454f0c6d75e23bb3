/*
 * Hands the URL to the platform and then ends the MIDlet, for devices where setting 21 is "0"
 * because an earlier launch reported that the MIDlet must exit first. Any failure closes the
 * dialog and shows an error message instead. The saved screen is restored afterwards when
 * requested.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

// Launch action for the confirm dialog to launch links in the browser
class ExitAfterLaunchAction implements Action {
	final OpenUrlThread owner;
	private final String url;
	private final boolean restoreOnDone;
	private final Displayable previous;

	ExitAfterLaunchAction(final OpenUrlThread owner, final String url, final boolean restoreOnDone, final Displayable previous) {
		this.owner = owner;
		this.url = url;
		this.restoreOnDone = restoreOnDone;
		this.previous = previous;
	}

	public void execute() {
		try {
			((MIDlet) OlaMEMIDlet.instance).platformRequest(this.url);
			((MIDlet) OlaMEMIDlet.instance).notifyDestroyed();
		} catch (Throwable e) {
			Game.closeDialog();
			Game.showMessage(Strings.getInstance().openUrlError);
		}

		if (this.restoreOnDone) {
			OlaMEMIDlet.display.setCurrent(this.previous);
		}
	}
}

/*
 * Closes the current dialog and, when OpenUrlThread swapped another screen for the game canvas to
 * show that dialog, puts the earlier screen back on the display.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.lcdui.Displayable;

// Cancel action when opening a URL
class CloseDialogAction implements Action {
	final OpenUrlThread owner;
	private final boolean restoreOnDone;
	private final Displayable previous;

	CloseDialogAction(final OpenUrlThread owner, final boolean restoreOnDone, final Displayable previous) {
		this.owner = owner;
		this.restoreOnDone = restoreOnDone;
		this.previous = previous;
	}

	public void execute() {
		Game.closeDialog();

		if (this.restoreOnDone) {
			OlaMEMIDlet.display.setCurrent(this.previous);
		}
	}
}

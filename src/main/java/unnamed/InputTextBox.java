/*
 * Full-screen MIDP text entry offering Back, OK and, when the clipboard holds text, Insert
 * commands. The box is its own command listener: Back returns to the game canvas, Insert appends
 * the trimmed clipboard, and any other command runs the listener action before returning to the
 * canvas.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

/**
 * A general implementation of MIDP TextBox for user input.
 */
public class InputTextBox extends TextBox implements CommandListener {
	private Action listener;

	public InputTextBox(String title, String text, int maxSize, int constraints) {
		super(title, text, maxSize, constraints);

		addCommand(new Command(Strings.getInstance().back, Command.BACK, 1));
		addCommand(new Command(Strings.getInstance().ok, Command.ITEM, 0));

		// Insert is only offered if Game.clipboard is non-empty when the box is built.
		if (Game.clipboard != null && Game.clipboard.length() > 0) {
			addCommand(new Command(Strings.getInstance().insert, Command.ITEM, 2));
		}

		setCommandListener(this);
	}

	public void setListener(Action a) {
		listener = a;
	}

	public void commandAction(Command c, Displayable d) {
		// Commands are told apart by label text, so the three labels must differ.
		if (c.getLabel().equals(Strings.getInstance().back)) {
			OlaMEMIDlet.display.setCurrent(Game.getCanvas());
		} else if (c.getLabel().equals(Strings.getInstance().insert)) {
			setString(getString() + TextUtil.trim(Game.clipboard));
		} else {
			if (listener != null) {
				listener.execute();
			}
			OlaMEMIDlet.display.setCurrent(Game.getCanvas());
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.microedition.lcdui.TextBox#setString(java.lang.String)
	 */
	public void setString(String text) {
		String newText = text;
		int ms = getMaxSize();
		// Clips to the box capacity, since TextBox.setString throws IllegalArgumentException past
		// it; e.g. max 10 with 14 characters keeps the first 10.
		if (ms > 0 && text.length() > ms) {
			newText = text.substring(0, ms);
		}
		super.setString(newText);
	}
}

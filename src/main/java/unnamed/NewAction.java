package unnamed;

import javax.microedition.lcdui.TextField;

import com.mg.ola.me.main.OlaMEMIDlet;

// New: a chat with a phone number typed in the phone's text box
class NewAction implements Action {
	final ContactScreen owner;

	NewAction(ContactScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		// At most 20 characters, as a phone number.
		InputTextBox box = new InputTextBox(Strings.getInstance().newLabel, "", 20, TextField.PHONENUMBER);
		box.setListener(new NumberChatAction());
		// NumberChatAction reads Game.inputScreen, so it is set before the box shows.
		Game.inputScreen = box;
		OlaMEMIDlet.display.setCurrent(box);
	}
}

package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/*
 * The price confirmation of an action form: OK sends the form's SMS (its text, then the value of each field), Back
 * returns to the form.
 */
class AlertListener implements CommandListener {
	final ConfirmForm owner;

	AlertListener(ConfirmForm owner) {
		this.owner = owner;
	}

	public void commandAction(Command c, Displayable d) {
		// Back keeps the form and its values; nothing is sent.
		if (c.getCommandType() == Command.BACK) {
			OlaMEMIDlet.display.setCurrent(owner);
			return;
		}
		// The prefix, then each field's formatted value, joined by single spaces. For example,
		// prefix "VOTE" with fields "12" and "A" gives "VOTE 12 A".
		String msg = owner.model.getPrefix();
		for (int i = 0; i < owner.model.getFields().length; i++) {
			msg += " " + owner.model.getFields()[i].getFormattedValue();
		}
		OlaMEMIDlet.display.setCurrent(Game.getCanvas());
		// Direct mode sends a real SMS and reports through SmsSentAction. Otherwise the text goes
		// as a server message with provider 0, and the sent notice shows at once.
		if (ConfirmForm.isDirectMode(owner)) {
			Game.sendSms(msg, owner.model.getAddress(), new SmsSentAction(owner));
		} else {
			AppController.getInstance().sendMessage(new String[] { owner.model.getAddress() }, msg, (short) 0);
			Game.showMessage(Strings.getInstance().sentText);
		}
		// Both paths empty the form and drop it as the pending form.
		owner.deleteAll();
		Game.pendingForm = null;
	}
}

package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

// Call: the phone dials the selected contact's number
class CallAction implements Action {
	final ContactScreen owner;

	CallAction(ContactScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		ChatTarget contact = owner.getSelectedContact();
		if (contact == null) {
			return;
		}
		try {
			OlaMEMIDlet.instance.platformRequest("tel:" + contact.getKey());
		} catch (Throwable t) {
			Game.showMessage(Strings.getInstance().openUrlError);
		}
	}
}

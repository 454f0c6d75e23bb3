package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

// Call: the phone dials the selected contact's number
class CallAction implements Action {
	final ContactScreen owner;

	CallAction(ContactScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		ChatTarget contact = owner.contactList.getSelected();
		if (contact == null || contact.getKind() != 1) {
			owner.onNothingSelected();
			return;
		}
		try {
			OlaMEMIDlet.instance.platformRequest("tel:" + contact.getKey());
		} catch (Throwable t) {
			Game.showMessage(Strings.getInstance().openUrlError);
		}
	}
}

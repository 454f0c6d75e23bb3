package unnamed;

// Details: what the phone knows of the selected contact
class DetailsAction implements Action {
	final ContactScreen owner;

	DetailsAction(ContactScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		ChatTarget contact = owner.getSelectedContact();
		if (contact != null) {
			Game.showMessage(contact.toString());
		}
	}
}

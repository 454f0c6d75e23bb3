package unnamed;

// Details: what the phone knows of the selected contact
class DetailsAction implements Action {
	final ContactScreen owner;

	DetailsAction(ContactScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		ChatTarget contact = owner.contactList.getSelected();
		if (contact == null || contact.getKind() != 1) {
			owner.onNothingSelected();
		} else {
			Game.showMessage(contact.toString());
		}
	}
}

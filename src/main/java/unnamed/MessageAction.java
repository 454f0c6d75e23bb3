package unnamed;

// Message: the chat with the selected contact
class MessageAction implements Action {
	final ContactScreen owner;

	MessageAction(ContactScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		ChatTarget contact = owner.contactList.getSelected();
		if (contact == null || contact.getKind() != 1) {
			owner.onNothingSelected();
		} else {
			Game.chatPanel.openChat(contact, true);
		}
	}
}

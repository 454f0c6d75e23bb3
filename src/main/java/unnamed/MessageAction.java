package unnamed;

// Message: the chat with the selected contact
class MessageAction implements Action {
	final ContactScreen owner;

	MessageAction(ContactScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		ChatTarget contact = owner.getSelectedContact();
		if (contact != null) {
			Game.chatPanel.openChat(contact, true);
		}
	}
}

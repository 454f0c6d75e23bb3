package unnamed;

/*
 * Close in the chat list: the selected chat is closed (a conference or room is left).
 */
class CloseSelectedChatAction implements Action {
	final ChatPanel owner;

	CloseSelectedChatAction(ChatPanel owner) {
		this.owner = owner;
	}

	public void execute() {
		// Only an account row closes a chat; the pending flag is cleared either way.
		ChatTarget row = owner.chatPanel.getItems().getSelected();
		if (row instanceof AccountInfo) {
			owner.closeChat((AccountInfo) row);
		}
		ChatPanel.clearPendingFlagOf(owner);
	}
}

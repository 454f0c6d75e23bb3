package unnamed;

/*
 * Fire on a row of the chat list, or its Open button: the selected chat comes on screen.
 */
class OpenChatAction implements Action {
	final ChatPanel owner;

	OpenChatAction(ChatPanel owner) {
		this.owner = owner;
	}

	public void execute() {
		ChatTarget row = owner.chatPanel.getItems().getSelected();
		// Only an account row opens its chat; the pending flag is cleared for any row, or for
		// none.
		if (row instanceof AccountInfo) {
			owner.openChat(row, true);
		}
		ChatPanel.clearPendingFlagOf(owner);
	}
}

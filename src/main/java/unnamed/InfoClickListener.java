package unnamed;

/*
 * Fire on a row of the chat list, or its Open button: the selected chat comes on screen.
 */
class InfoClickListener implements Action {
	final ChatPanel owner;

	InfoClickListener(ChatPanel owner) {
		this.owner = owner;
	}

	public void execute() {
		ChatTarget row = owner.chatPanel.getItems().getSelected();
		if (row instanceof AccountInfo) {
			owner.openChat(row, true);
		}
		ChatPanel.clearPendingFlagOf(owner);
	}
}

package unnamed;

/*
 * Close in the chat list: the selected chat is closed (a conference or room is left).
 */
class ResetSlotsAction implements Action {
	final ChatPanel owner;

	ResetSlotsAction(ChatPanel owner) {
		this.owner = owner;
	}

	public void execute() {
		ChatTarget row = owner.chatPanel.getItems().getSelected();
		if (row instanceof AccountInfo) {
			owner.closeChat((AccountInfo) row);
		}
		ChatPanel.clearPendingFlagOf(owner);
	}
}

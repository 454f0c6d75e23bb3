package unnamed;

/*
 * Cancel in the chat list when no chat is open: the list is left.
 */
class CancelChatListAction implements Action {
	final ChatPanel owner;

	CancelChatListAction(ChatPanel owner) {
		this.owner = owner;
	}

	public void execute() {
		// The owner's pending flag is cleared before the list is left.
		ChatPanel.clearPendingFlagOf(owner);
		Game.goBack();
	}
}

package unnamed;

/*
 * Cancel in the chat list when no chat is open: the list is left.
 */
class ClearSavedListAction implements Action {
	final ChatPanel owner;

	ClearSavedListAction(ChatPanel owner) {
		this.owner = owner;
	}

	public void execute() {
		ChatPanel.clearPendingFlagOf(owner);
		Game.goBack();
	}
}

package unnamed;

/*
 * History in the chat menu: asks the server for the past messages of the chat, or stops waiting for them.
 */
class HistoryAction implements Action {
	final Editor owner;

	HistoryAction(Editor owner) {
		this.owner = owner;
	}

	public void execute() {
		if (Editor.getChatView(owner).typingStart != 0) {
			Editor.getChatView(owner).stopHistory();
		} else {
			Editor.getChatView(owner).requestHistory();
		}
	}
}

package unnamed;

// Alerts: the tab of the chats, where new messages wait
class ChatsTabAction implements Action {
	final ContactScreen owner;

	ChatsTabAction(ContactScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		// The tab is found by name, so the name must match the tab strip's.
		Game.getTabStrip().selectTabByName("curtChats");
	}
}

package unnamed;

// Alerts: the tab of the chats, where new messages wait
class AlertAction implements Action {
	final ContactScreen owner;

	AlertAction(ContactScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		Game.getTabStrip().selectTabByName("curtChats");
	}
}

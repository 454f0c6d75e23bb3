package unnamed;

// Reconnect: the link closes and the login screen signs in again
class ReconnectAction implements Action {
	final ContactScreen owner;

	ReconnectAction(ContactScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		AppController.getInstance().disconnect();
		Game.showLogin();
	}
}

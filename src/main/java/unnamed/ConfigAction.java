package unnamed;

// Configuration: the configuration screen of my account
class ConfigAction implements Action {
	final ContactScreen owner;

	ConfigAction(ContactScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		new ConfigScreen(Game.userName).show();
	}
}

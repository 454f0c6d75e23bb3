package unnamed;

// Settings: the settings screen opens
class SettingsAction implements Action {
	final ContactScreen owner;

	SettingsAction(ContactScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		Game.closeMenu();
		Game.openSettings();
	}
}

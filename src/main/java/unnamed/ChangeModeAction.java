package unnamed;

// Change mode: the display mode and the presence mode of the settings go to the server, and are kept
class ChangeModeAction implements Action {
	final ContactScreen owner;

	ChangeModeAction(ContactScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		AppController.getInstance().applyMode();
		AppController.getInstance().saveMode();
	}
}

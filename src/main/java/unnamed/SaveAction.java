package unnamed;

// Save: the display mode is kept in the settings
class SaveAction implements Action {
	final ContactScreen owner;

	SaveAction(ContactScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		AppController.getInstance().saveMode();
	}
}

package unnamed;

// Map: the server's map page
class MapAction implements Action {
	final ContactScreen owner;

	MapAction(ContactScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		Game.showProgress();
		AppController.getInstance().openPage("map");
	}
}

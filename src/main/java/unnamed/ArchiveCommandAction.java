package unnamed;

// The game store's "archive": my saved board games, from the server (S100)
class ArchiveCommandAction implements Action {
	final GameStoreScreen owner;

	ArchiveCommandAction(GameStoreScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		Game.showProgress();
		AppController.getInstance().openPage("saved");
	}
}

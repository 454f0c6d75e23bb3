package unnamed;

// Favourites: the server's page of my bookmarks
class FavoriteAction implements Action {
	final ContactScreen owner;

	FavoriteAction(ContactScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		// The wait box stays until the bookmark page arrives, because Game.showPage closes it.
		Game.showProgress();
		AppController.getInstance().openPage("bookmark");
	}
}

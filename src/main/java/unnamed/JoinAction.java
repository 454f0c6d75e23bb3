package unnamed;

// Join: the list of rooms, to enter one
class JoinAction implements Action {
	public void execute() {
		if (Game.roomsScreen != null) {
			// The list opens on its first page.
			Game.roomsScreen.page = 0; // the list opens on its first page
		}
		// Progress is shown before the request, while the rooms are awaited.
		Game.showProgress();
		AppController.getInstance().requestList(0, false);
	}
}

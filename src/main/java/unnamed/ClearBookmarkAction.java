package unnamed;

class ClearBookmarkAction implements Action {
	final BookmarkSource owner;
	
	ClearBookmarkAction(BookmarkSource owner) {
		this.owner = owner;
	}
	public void execute() {
		SettingsStore.getInstance().clearRecentPairs();
		AppController.getInstance().beginUpdate("bookmark");
		AppController.getInstance().beginUpdate(null);
		Game.closeDialog();
	}
}

package unnamed;

// The server bookmarks (or services), as a submenu of the main menu
class BookmarkListAction implements Action {
	final ContactScreen owner;

	BookmarkListAction(ContactScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		owner.contextMenu = null;
		for (int i = 0; i < Options.extraOptions.length; i++) {
			owner.addMenuItem(new MenuItem(Options.extraOptions[i].getLabel(), new IndexedAction(this, i)));
		}
		owner.showMenu(13, -1);
	}
}

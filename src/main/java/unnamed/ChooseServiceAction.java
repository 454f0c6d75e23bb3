package unnamed;

class ChooseServiceAction implements Action {
	final BaseScreen owner;

	ChooseServiceAction(BaseScreen owner) {
		this.owner = owner;
	}

	// the services (or bookmarks) of the server as a sub-menu
	public void execute() {
		owner.contextMenu = null;
		for (int i = 0; i < Options.extraOptions.length; i++) {
			owner.addMenuItem(new MenuItem(Options.extraOptions[i].getLabel(), new IndexedAction(this, i)));
		}
		owner.showMenu(13, -1);
	}
}

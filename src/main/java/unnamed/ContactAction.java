package unnamed;

// The contact submenu of the main menu (status, mode, sign out, add, rename, options)
class ContactAction implements Action {
	final ContactScreen owner;

	ContactAction(ContactScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		owner.contextMenu = null;
		owner.addLeftCommands();
		owner.showMenu(13, -1);
	}
}

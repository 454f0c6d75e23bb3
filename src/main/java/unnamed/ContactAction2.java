package unnamed;

// More: the submenu of rooms, the new chat and the password
class ContactAction2 implements Action {
	final ContactScreen owner;

	ContactAction2(ContactScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		owner.contextMenu = null;
		owner.addBottomCommands();
		owner.showMenu(13, -1);
	}
}

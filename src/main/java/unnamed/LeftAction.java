package unnamed;

// Select: the menu of the selected user
class LeftAction implements Action {
	final BuddyListScreen owner;

	LeftAction(BuddyListScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		owner.openMenu();
	}
}

package unnamed;

// Top: the first row of the list is selected
class HeaderAction implements Action {
	final BuddyListScreen owner;

	HeaderAction(BuddyListScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		owner.commandBar.setSelectedIndex(0);
	}
}

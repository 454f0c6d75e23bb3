package unnamed;

// Bottom: the last row of the list is selected
class FooterAction implements Action {
	final BuddyListScreen owner;

	FooterAction(BuddyListScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		owner.commandBar.setSelectedIndex(owner.items.entries.length - 1);
	}
}

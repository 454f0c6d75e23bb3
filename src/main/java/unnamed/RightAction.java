package unnamed;

// Confirm: the selected user is the number chosen (to forward to), and the list closes
class RightAction implements Action {
	final BuddyListScreen owner;

	RightAction(BuddyListScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		ContactGroupScreen.selectedContact = owner.items.getSelected().getKey();
		Game.goBack();
	}
}

package unnamed;

// Cancel in the item menu: the menu closes
class CancelItemAction implements Action {
	final ContactGroupScreen owner;

	CancelItemAction(ContactGroupScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		Game.closeMenu();
	}
}

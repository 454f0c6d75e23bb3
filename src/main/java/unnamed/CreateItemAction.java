package unnamed;

// Create group: the add-contact dialog with an empty group, whose new name makes the group
class CreateItemAction implements Action {
	final ContactGroupScreen owner;

	CreateItemAction(ContactGroupScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		Game.contactScreen.extraItem.action.execute();
		Game.secondaryInput.setText("");
	}
}

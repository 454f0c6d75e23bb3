package unnamed;

// Add: the add-contact dialog of the contact screen
class AddContactAction implements Action {
	public void execute() {
		Game.contactScreen.extraItem.action.execute();
	}
}

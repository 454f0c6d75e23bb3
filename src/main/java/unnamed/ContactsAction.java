package unnamed;

// Contacts: my contacts by group, to pick one
class ContactsAction implements Action {
	public void execute() {
		Game.openContacts();
	}
}

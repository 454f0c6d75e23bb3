package unnamed;

class OpenContactsAction implements Action {

    final ContactListScreen owner;

    OpenContactsAction(ContactListScreen owner) {
	this.owner = owner;
    }

    public void execute() {
	Game.openContacts();
    }
}

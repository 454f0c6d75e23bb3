/*
 * Opens the contacts view through Game.openContacts.
 */
package unnamed;

class OpenContactsAction implements Action {

    final ContactGroupScreen owner;

    OpenContactsAction(ContactGroupScreen owner) {
	this.owner = owner;
    }

    public void execute() {
	Game.openContacts();
    }
}

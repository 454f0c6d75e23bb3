/*
 * Only when the editor's contact has confId 0, requests the contact groups and saves the contact
 * id for ForwardAction to prefill.
 */
package unnamed;

class SelectContactAction implements Action {

    final Editor owner;

    SelectContactAction(Editor owner) {
	this.owner = owner;
    }

    public void execute() {
	if ((owner.contact.confId == 0)) {
	    Game.requestContactGroups();
	    ContactGroupScreen.selectedContact = owner.contact.getId();
	}
    }
}

package unnamed;

class SelectContactAction implements Action {

    final Editor owner;

    SelectContactAction(Editor owner) {
	this.owner = owner;
    }

    public void execute() {
	if ((owner.contact.confId == 0)) {
	    Game.reload();
	    ContactGroupScreen.selectedContact = owner.contact.getId();
	}
    }
}

package unnamed;

class SelectContactAction implements Action {

    final Editor owner;

    SelectContactAction(Editor owner) {
	this.owner = owner;
    }

    public void execute() {
	if ((owner.target.getKind() == 0)) {
	    Game.showContactPicker();
	    ContactListScreen.selectedContact = owner.target.getAddress();
	}
    }
}

package unnamed;

class RemoveChatContactAction implements Action {

    final Editor owner;

    RemoveChatContactAction(Editor owner) {
	this.owner = owner;
    }

    public void execute() {
	if ((owner.contact.confId == 0)) {
	    Game.showProgress();
	    AppController.getInstance().removeContact(owner.contact.getId());
	}
    }
}

package unnamed;

class RemoveContactAction implements Action {

    final Editor owner;

    RemoveContactAction(Editor owner) {
	this.owner = owner;
    }

    public void execute() {
	if ((owner.target.getKind() == 0)) {
	    Game.showProgress();
	    AppController.getInstance().removeContact(owner.target.getKey());
	}
    }
}

package unnamed;

class ForwardToContactAction implements Action {

    final ForwardAction owner;
    private final MarkupTag contact;

    ForwardToContactAction(ForwardAction owner, MarkupTag contact) {
	this.owner = owner;
	this.contact = contact;
    }

    public void execute() {
	if ((Game.primaryInput.getText() != null) && (Game.primaryInput.getText().length() > 0)) {
	    Game.closeDialog();
	    Game.showProgress();
	    AppController.getInstance().forwardContact(Game.primaryInput.getText(),
		    contact.numericId);
	}

    }

}

/*
 * Forwards the member's numeric id to the number typed in the dialog; a null or empty entry does
 * nothing and leaves the dialog open.
 */
package unnamed;

class ForwardToContactAction implements Action {

    final ForwardAction owner;
    private final MarkupTag contact;

    ForwardToContactAction(ForwardAction owner, MarkupTag contact) {
	this.owner = owner;
	this.contact = contact;
    }

    public void execute() {
	if ((Game.textInput.getText() != null) && (Game.textInput.getText().length() > 0)) {
	    Game.closeDialog();
	    Game.showProgress();
	    AppController.getInstance().forwardContact(Game.textInput.getText(),
		    contact.numericId);
	}

    }

}

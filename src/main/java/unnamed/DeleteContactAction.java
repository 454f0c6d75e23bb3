/*
 * Runs on confirm: closes the dialog, shows progress and asks the controller to delete the
 * member's numeric id.
 */
package unnamed;

class DeleteContactAction implements Action {

    final UnblockItemAction owner;
    private final MarkupTag contact;

    DeleteContactAction(UnblockItemAction owner, MarkupTag contact) {
	this.owner = owner;
	this.contact = contact;
    }

    public void execute() {
	Game.closeDialog();
	Game.showProgress();
	AppController.getInstance().deleteContact(contact.numericId);
    }
}

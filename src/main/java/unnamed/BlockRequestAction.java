/*
 * Shows progress, then sets flag byte 1 on the selected member's numeric id through the app
 * controller, as one-element arrays.
 */
package unnamed;

class BlockRequestAction implements Action {

    final ContactGroupScreen owner;

    BlockRequestAction(ContactGroupScreen owner) {
	this.owner = owner;
    }

    public void execute() {
	Game.showProgress();
	MarkupTag k = (MarkupTag) owner.items
		.getSelected();
	AppController.getInstance().setContactFlags((new long[] { k.numericId }),
		(new byte[] { 1 }));
    }
}

/*
 * Passes the action on to the owning store screen's deleteSelected.
 */
package unnamed;

class DeleteSelectedAction implements Action {

    final GameStoreScreen owner;

    DeleteSelectedAction(GameStoreScreen owner) {
	this.owner = owner;
    }

    public void execute() {
	owner.deleteSelected();
    }
}

/*
 * Closes whatever dialog Game is showing, with no other effect.
 */
package unnamed;

// Close the dialog
class DismissAction implements Action {
	public DismissAction() {
	}

	public void execute() {
		Game.closeDialog();
		return;
	}
}

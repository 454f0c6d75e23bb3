/*
 * Closes the open dialog and then shows the done message. The owner screen is only stored.
 */
package unnamed;

class ExitConfirmAction implements Action {
	ExitConfirmAction(BaseScreen screen) {
		this.owner = screen;
	}

	public void execute() {
		Game.closeDialog();

		Game.showMessage(Strings.getInstance().doneMessage);
	}

	final BaseScreen owner;
}

/*
 * Closes the dialog and shows the localized sent message.
 */
package unnamed;

class ShowMessageAction implements Action {
	public void execute() {
		Game.closeDialog();
		Game.showMessage(Strings.getInstance().sentText);
	}
}

/*
 * Closes the dialog and shows the version label followed by Game.version.
 */
package unnamed;

class ShowInfoAction implements Action {
	public void execute() {
		Game.closeDialog();
		Game.showMessage(Strings.getInstance().versionLabel + " " + Game.version);
	}
}

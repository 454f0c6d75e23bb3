/*
 * Deletes every stored recent pair, switches the option to bookmark and then to none, and closes
 * the dialog.
 */
package unnamed;

class ClearBookmarkAction implements Action {
	final Menu owner;
	
	ClearBookmarkAction(Menu owner) {
		this.owner = owner;
	}
	public void execute() {
		SettingsStore.getInstance().clearRecentPairs();
		AppController.getInstance().selectOption("bookmark");
		AppController.getInstance().selectOption(null);
		Game.closeDialog();
	}
}

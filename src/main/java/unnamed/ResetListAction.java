/*
 * Deletes the stored buddy list and redraws the game screen, without reading the editor owner.
 */
package unnamed;

class ResetListAction implements Action {

	final Editor owner;

	ResetListAction(Editor editor) {
		owner = editor;
	}

	public void execute() {
		BuddyListStore.getInstance().delete();
		Game.redraw();
	}
}

/*
 * Opens the first configured extra option on the game canvas, whatever the owning screen.
 */
package unnamed;

class OpenFirstItemAction implements Action {

	final BaseScreen owner;

	OpenFirstItemAction(BaseScreen editor) {
		owner = editor;
	}

	public void execute() {
		Game.openItem(Options.extraOptions[0], Game.getCanvas(), true);
	}
}

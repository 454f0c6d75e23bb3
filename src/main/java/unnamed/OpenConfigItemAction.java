/*
 * Opens the extra option at the stored index on the game canvas; the index is fixed when the
 * button list is built.
 */
package unnamed;

class OpenConfigItemAction implements Action {
	final BuildButtonsAction owner;
	private final int index;

	OpenConfigItemAction(BuildButtonsAction parent, int i) {
		owner = parent;
		index = i;
	}

	public void execute() {
		Game.openItem(Options.extraOptions[index], Game.getCanvas(), true);
	}
}

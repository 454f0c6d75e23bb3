/*
 * Opens the Action2 at the stored index on the game canvas, passing false to Game.openItem; this
 * flag is the only difference from OpenItemAction2.
 */
package unnamed;

class OpenItemInPlaceAction implements Action {
	final ChatWindow owner;
	private final Action2[] items;
	private final int index;

	OpenItemInPlaceAction(final ChatWindow owner, final Action2[] items, final int index) {
		this.owner = owner;
		this.items = items;
		this.index = index;
	}

	public void execute() {
		Game.openItem(this.items[this.index], Game.getCanvas(), false);
	}
}

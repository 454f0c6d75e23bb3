/*
 * Opens the Action2 at the stored index of the shared array on the game canvas, passing true as
 * the last argument of Game.openItem.
 */
package unnamed;

class OpenItemAction2 implements Action {
	final ChatWindow owner;
	private final Action2[] items;
	private final int index;

	OpenItemAction2(final ChatWindow owner, final Action2[] items, final int index) {
		this.owner = owner;
		this.items = items;
		this.index = index;
	}

	public void execute() {
		Game.openItem(this.items[this.index], Game.getCanvas(), true);
	}
}

/*
 * Marks the app busy, then asks AppController to open the page named by the tag it was built with.
 */
package unnamed;

class ConnectAction implements Action {
	final ScrollPane owner;
	private final MarkupTag tag;

	ConnectAction(ScrollPane owner, MarkupTag tag) {
		this.owner = owner;
		this.tag = tag;
	}

	public void execute() {
		Game.setBusy(true);
		AppController.getInstance().openPage(tag.name);
	}
}

package unnamed;

// The game store's "main" soft key: downloads the selected game, or its newer version if it is an UpdateItem
class MainCommandAction implements Action {
	final GameStoreScreen owner;

	MainCommandAction(GameStoreScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		ChatTarget row = owner.items.getSelected();
		if (row instanceof UpdateItem) {
			owner.resumeItem((UpdateItem) row);
		} else if (row instanceof ListItem) {
			owner.downloadItem((ListItem) row);
		}
	}
}

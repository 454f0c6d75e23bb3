package unnamed;

// The only server bookmark of the main menu opens
class SingleBookmarkAction implements Action {
	final ContactScreen owner;

	SingleBookmarkAction(ContactScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		Game.openItem(Options.extraOptions[0], Game.getCanvas(), true);
	}
}

package unnamed;

class OpenFirstItemAction implements Action {

	final Editor owner;

	OpenFirstItemAction(Editor editor) {
		owner = editor;
	}

	public void execute() {
		Game.openItem(Options.items[0], Game.getCanvas(), true);
	}
}

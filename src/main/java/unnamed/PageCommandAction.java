package unnamed;

// A command of the browser's page: 0 bookmark the page (asks its name), 1 go to an address (asks it), 2 the bookmarks
class PageCommandAction implements Action {
	final Menu owner;
	private final int command;

	PageCommandAction(Menu owner, int command) {
		this.owner = owner;
		this.command = command;
	}

	public void execute() {
		String[] labels = { Strings.getInstance().okLabel, Strings.getInstance().cancelLabel };
		if (command == 0) {
			Game.showDialog(Strings.getInstance().bookmarkPageLabel(), labels,
					new Action[] { new OpenBookmarkAction(owner), Game.cancelAction }, 4);
			// A bookmark name takes at most 40 characters.
			Game.textInput.setMaxLength(40);
		} else if (command == 1) {
			Game.showDialog(Strings.getInstance().urlFieldLabel, labels,
					new Action[] { new GoToAddressAction(owner, ""), Game.cancelAction }, 4);
			// An address takes at most 140 characters.
			Game.textInput.setMaxLength(140);
		} else {
			// Any command but 0 and 1 lands here. The category is set before the request, as the
			// result category on show.
			Options.category = "bookmark";
			AppController.getInstance().selectOption("bookmark");
		}
	}
}

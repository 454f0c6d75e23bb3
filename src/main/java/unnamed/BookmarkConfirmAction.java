/*
 * Asks for confirmation before a deletion: the dialog's OK runs a BookmarkRemoveAction that keeps
 * this action and its menu, and its cancel uses Game.cancelAction.
 */
package unnamed;

class BookmarkConfirmAction implements Action {
	final Menu owner;
	BookmarkConfirmAction(Menu owner) {
		this.owner = owner;
	}
	public void execute() {
		String[] labels = new String[2];
		labels[0] = Strings.getInstance().okText;
		labels[1] = Strings.getInstance().cancelText;
		Action[] actions = new Action[2];
		actions[0] = new BookmarkRemoveAction(this);
		actions[1] = Game.cancelAction;
		Game.showDialog(Strings.getInstance().confirmDeleteText, labels, actions, 1);
	}
	static Menu getOwner(BookmarkConfirmAction confirm){
		return confirm.owner;
	}
}

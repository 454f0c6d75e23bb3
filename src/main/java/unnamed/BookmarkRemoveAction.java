/*
 * Deletes the highlighted row of the owner menu's item list once confirmed, and removes the stored
 * pair keyed by that row's tooltip. Any exception inside is caught and dropped.
 */
package unnamed;

class BookmarkRemoveAction implements Action {
	final BookmarkConfirmAction owner;
	
	BookmarkRemoveAction(BookmarkConfirmAction owner) {
		this.owner = owner;
	}
	public void execute() {
		try {
			int selectedIndex = Menu.selectedIndex(BookmarkConfirmAction.getOwner(owner));
			if (selectedIndex <= 0) return;	
			// Index 0 and the last index are never removed, so with 5 items only indexes 1 to 3
			// pass this check.
			if (Menu.getPage(BookmarkConfirmAction.getOwner(owner)).items4 == null || Menu.getPage(BookmarkConfirmAction.getOwner(owner)).items4.size() <= 0 || selectedIndex >= Menu.getPage(BookmarkConfirmAction.getOwner(owner)).items4.size() - 1) return;
			String tooltip = ((ChatTextItem)Menu.getPage(BookmarkConfirmAction.getOwner(owner)).items4.get(selectedIndex)).tooltip;
			if (tooltip != null) {
				Game.closeDialog();
				Game.clearPending();
				SettingsStore.getInstance().removeRecentPair(tooltip);
				// The settings pair goes first, then the option is switched to bookmark, then to
				// none, and back to bookmark after the row is removed.
				AppController.getInstance().selectOption("bookmark");
				AppController.getInstance().selectOption(null);
				Menu.getPage(BookmarkConfirmAction.getOwner(owner)).items4.removeAt(selectedIndex);
				AppController.getInstance().selectOption("bookmark");
			}
		} catch(Exception e) {}				
	}
}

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
			if (Menu.getMenu(BookmarkConfirmAction.getOwner(owner)).list == null || Menu.getMenu(BookmarkConfirmAction.getOwner(owner)).list.size() <= 0 || selectedIndex >= Menu.getMenu(BookmarkConfirmAction.getOwner(owner)).list.size() - 1) return;
			String tooltip = ((ChatTextItem)Menu.getMenu(BookmarkConfirmAction.getOwner(owner)).list.get(selectedIndex)).tooltip;
			if (tooltip != null) {
				Game.closeDialog();
				Game.clearPending();
				SettingsStore.getInstance().removeRecentPair(tooltip);
				AppController.getInstance().beginUpdate("bookmark");
				AppController.getInstance().beginUpdate(null);
				Menu.getMenu(BookmarkConfirmAction.getOwner(owner)).list.remove(selectedIndex);
				AppController.getInstance().endUpdate("bookmark");
			}
		} catch(Exception e) {}				
	}
}

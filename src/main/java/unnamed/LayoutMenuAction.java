/*
 * Repopulates the menu with its fixed items and a share entry, adds the recent item only when
 * recent pairs are stored, and then sends key 13.
 */
package unnamed;

class LayoutMenuAction implements Action {
	final Menu owner;

	LayoutMenuAction(Menu menu) {
		owner = menu;
	}

	public void execute() {
		owner.clearItems();
		owner.addItem(Menu.getFirstItem(owner));
		owner.addItem(Menu.getSecondItem(owner));
		owner.addItem(new MenuItem(Strings.getInstance().shareLabel, new SharePagePromptAction(owner)));
		owner.addItem(Menu.getThirdItem(owner));
		if (SettingsStore.getInstance().hasRecentPairs())
			owner.addItem(Menu.getRecentItem(owner));
		// The offset is the screen height minus the header and three item heights.
		owner.handleKey(13, Game.screenHeight - BaseScreen.headerHeight - 3 * owner.itemHeight);
	}
}

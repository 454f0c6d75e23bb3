/*
 * Fills the menu with profile, contacts, add, remove and left command items, then sends key 13
 * with an offset that depends on compactness and the current category.
 */
package unnamed;

class RefreshMenuAction implements Action {
	final Menu owner;

	RefreshMenuAction(Menu menu) {
		owner = menu;
	}

	public void execute() {
		owner.clearItems();
		owner.addItem(Options.profileItem());
		owner.addItem(Options.contactsItem());
		owner.addItem(ContactScreen.addItem);
		owner.addItem(ContactScreen.removeItem);
		owner.addItem(GameMenuScreen.leftCommand);
		// Compact menus and a null or literal "null" category subtract two item heights,
		// "bookmark" three, and any other category four; with screen 320, header 20 and item
		// height 30, another category gives 320 - 20 - 120 = 180.
		if (!Menu.isCompact(owner))
			if (Options.category == null || Options.category.equals("null"))
				owner.handleKey(13, Game.screenHeight - BaseScreen.headerHeight - 2 * owner.itemHeight);
			else if (!Options.category.equals("bookmark"))
				owner.handleKey(13, Game.screenHeight - BaseScreen.headerHeight - 4 * owner.itemHeight);
			else
				owner.handleKey(13, Game.screenHeight - BaseScreen.headerHeight - 3 * owner.itemHeight);
		else
			owner.handleKey(13, Game.screenHeight - BaseScreen.headerHeight - 2 * owner.itemHeight);
	}
}

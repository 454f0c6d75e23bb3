package unnamed;

/*
 * The in-app browser (the "browserScreen" tab): one page of the server's menus at a time, shown as rows (a title
 * row, one row an entry, a last row back to the home page), or the bookmarks kept on the phone; its soft key opens
 * the page's commands (LayoutMenuAction).
 */
public class Menu extends BaseScreen {
	// the height of a row of the command menu
	int itemHeight = Fonts.normalFont.getHeight() + 6;
	private ChatWindow page;
	private String[] values;
	private MenuItem firstItem;
	private MenuItem secondItem;
	private final MenuItem thirdItem;
	private final MenuItem recentItem;

	Menu() {
		title = Strings.getInstance().browserLabel;
		thirdItem = new MenuItem(Strings.getInstance().moreLabel, new RefreshMenuAction(this));
		thirdItem.enabled = false;
		// Built once in the constructor, unlike the first and second items, which each page
		// replaces.
		recentItem = new MenuItem(Strings.getInstance().bookmarkLabel, new PageCommandAction(this, 2));
		showPage(title, null, null);
	}

	// a page with a row for each label; a row opens its value (a text page has no values)
	void showPage(String heading, String[] labels, String[] texts) {
		items = new Widget[0];
		title = heading;
		values = texts;
		page = new ChatWindow(heading);
		page.visible = true;
		page.y = headerHeight;
		page.width = Game.screenHeight - headerHeight - barHeight;
		for (int i = 0; labels != null && i < labels.length; i++) {
			ChatTextItem row = page.createMessage(labels[i], 0, "");
			// The tooltip holds the row's value; texts needs at least as many entries as labels.
			row.tooltip = texts == null ? null : texts[i];
		}
		// Always the final row; onKey treats the last index as the way home.
		page.createMessage(Strings.getInstance().homeLabel(), 8, "");
		addItem(page);
		// In the bookmarks the two commands become delete and clear, in place of bookmark and go
		// to.
		if ("bookmark".equals(Options.category)) {
			firstItem = new MenuItem(Strings.getInstance().deleteLabel, new BookmarkConfirmAction(this));
			secondItem = new MenuItem(Strings.getInstance().clearBookmarksLabel(), new ClearBookmarkAction(this));
		} else {
			firstItem = new MenuItem(Strings.getInstance().bookmarkPageLabel(), new PageCommandAction(this, 0));
			secondItem = new MenuItem(Strings.getInstance().gotoLabel, new PageCommandAction(this, 1));
		}
		// Only the command menu remains in the screen's menu; the other items are reached through
		// it.
		clearItems();
		addItem(new MenuItem(Strings.getInstance().menuLabel, new LayoutMenuAction(this)));
		refresh();
	}

	// fire opens the selected row: an entry's value, or the home page from the last row; other rows (a text or a
	// file) open their menu
	public void onKey(int keyCode) {
		int index = page.selectedIndex;
		// Fire on the last row clears the category and opens the home page.
		if (keyCode == -5 && index == page.items4.size() - 1) {
			Options.category = null;
			Game.showProgress();
			AppController.getInstance().openPage(null);
		} else if (keyCode == -5 && index > 0 && values != null) {
			Options.category = values[index - 1];
			// Bookmarks open without the progress indicator.
			if (!"bookmark".equals(Options.category)) {
				Game.showProgress();
			}
			AppController.getInstance().selectOption(Options.category);
		} else {
			super.onKey(keyCode);
		}
	}

	static int selectedIndex(Menu menu) {
		return menu.page.selectedIndex;
	}

	static ChatWindow getPage(Menu menu) {
		return menu.page;
	}

	static MenuItem getFirstItem(Menu menu) {
		return menu.firstItem;
	}

	static MenuItem getSecondItem(Menu menu) {
		return menu.secondItem;
	}

	static MenuItem getThirdItem(Menu menu) {
		return menu.thirdItem;
	}

	static MenuItem getRecentItem(Menu menu) {
		return menu.recentItem;
	}

	// a small screen: the command menu keeps to two rows
	static boolean isCompact(Menu menu) {
		return Game.screenType == 2;
	}
}

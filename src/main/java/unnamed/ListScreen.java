package unnamed;

/*
 * A screen showing one grouped list (groups of items, categories of users): fire on a group opens or closes it,
 * fire on a row opens the menu of that row; the left soft key opens the screen's menu.
 */
public class ListScreen extends BaseScreen {
	protected ScrollPane commandBar;
	// the list model (BaseScreen.items, the widgets, is hidden on purpose: the only widget is commandBar)
	protected ItemList items = new ItemList();
	// the rows are groups with members
	public boolean grouped;

	public ListScreen() {
		layoutType = 1;
		commandBar = new ScrollPane(0, 0, width, height - barHeight + 1);
		commandBar.setContent(items);
		addItem(commandBar);
		commandBar.setSelected(true);
	}

	public void onKey(int key) {
		ChatTarget row = items.getSelected();
		if (key == -5 && row != null && row.getKind() == 2) {
			Category group = (Category) row;
			group.setCollapsed(group.expanded);
			refreshCategory(group);
		} else if (key == -5 && row != null) {
			openMenu();
		} else {
			super.onKey(key);
		}
	}

	// a group was opened or closed
	protected void refreshCategory(Category group) {
		items.refresh();
	}

	// the menu of the selected row, beside it
	protected void openMenu() {
		openMenuAt(width / 2, commandBar.getSelectedY());
	}

	protected void openMenuAt(int x, int y) {
		activeMenu = contextMenu;
		showMenuAt(x, y);
	}

	// the members of the group with this key arrive: the group opens with them
	public void showAccounts(String key, AccountInfo[] members) {
		Category group = items.findGroup(key);
		for (int i = 0; i < members.length; i++) {
			group.addMember(members[i]);
		}
		group.setCollapsed(false);
		items.refresh();
		Game.closeDialog();
	}
}

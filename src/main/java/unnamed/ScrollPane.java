package unnamed;

/*
 * The tree of a contact screen: fire on a group with members opens or closes it; fire on another row opens the
 * menu of its kind (commands for contacts, leftCommands for groups without members yet, rightCommands for plain
 * rows), or runs its only command at once. List screens give no menus: they open their own.
 */
public class ScrollPane extends TreeView {
	public MenuItem[] commands;
	public MenuItem[] leftCommands;
	public MenuItem[] rightCommands;

	public ScrollPane(int x, int y, int width, int height) {
		super(x, y, width, height);
	}

	public void setContent(ItemList list) {
		setItems(list);
	}

	public void setTitle(String title) {
		setHeader(title);
	}

	protected void activate() {
		ChatTarget row = getItems().getSelected();
		if (checkMode || row == null) {
			super.activate();
		} else if (row.getKind() == 2 && ((Category) row).getMembers() != null) {
			Category group = (Category) row;
			group.setCollapsed(group.expanded);
			getItems().refresh();
		} else {
			MenuItem[] menu = row.getKind() == 1 ? commands : row.getKind() == 2 ? leftCommands : rightCommands;
			if (row.getKind() == 1) {
				LoginScreen.currentUser = row.getKey();
				LoginScreen.currentUserName = row.getDisplayName();
			}
			if (menu != null && menu.length == 1) {
				menu[0].action.execute();
			} else if (menu != null) {
				owner.contextMenu = null;
				for (int i = 0; i < menu.length; i++) {
					if (menu[i] != null) {
						owner.addMenuItem(menu[i]);
					}
				}
				owner.showMenu(x + height / 2, getSelectedY());
			}
			if (listener != null) {
				listener.onChoice(true);
			}
		}
	}

	// back one level: the group of the selected row closes and is selected
	public void goBack() {
		Category group = getItems().getCurrent();
		if (group != null) {
			group.setCollapsed(true);
			getItems().refresh();
			for (int i = 0; i < getItems().entries.length; i++) {
				if (getItems().entries[i] == group) {
					setSelectedIndex(i);
				}
			}
		}
	}
}

/*
 * A list screen of downloadable games built from a GameInfo array, with each game turned into a
 * selectable, non-editable GameItem keyed by its id and placed under one category. The download,
 * resume and delete hooks show progress and pass the item's key, parsed as a long, to
 * AppController. The main menu holds a download command and the context menu an archive command.
 * Opening a menu at a position sets the context menu active before the key is passed on.
 */
package unnamed;

public class GameStoreScreen extends ListScreen {
	private MenuItem mainCache, archiveCache;

	public GameStoreScreen(GameInfo[] as) {

		// Both menu items must exist before the constructor adds them to menuItems and contextMenu
		// below.
		this.createCaches();
		items.setType(1);
		ListItem[] vt = new ListItem[as.length];
		for (int i = 0; i < vt.length; i++) {
			vt[i] = new GameItem(as[i]);
			vt[i].key = (String.valueOf(as[i].getId()));
			vt[i].setCode(String.valueOf(as[i].getId()));
			vt[i].setText(as[i].getName());
			vt[i].actionLabel = (Strings.getInstance().downloadLabel);
			vt[i].expandable = (false);
			vt[i].setSelectable(true);
			vt[i].editable = (false);
			vt[i].deletable = (false);
			vt[i].smileyId = as[i].getIcon();
		}
		Category store = new Category(Strings.getInstance().vipTexts()[9]);
		store.setMembers(vt);
		items.setGroups(new Category[] { store });
		this.menuItems = new BoundedList();
		this.menuItems.add(this.mainCache);
		this.contextMenu = new BoundedList();
		this.contextMenu.add(this.archiveCache);
		addMenuItem(new MenuItem(Strings.getInstance().gameTexts()[3], new ReadGameAction(this)));
		addMenuItem(new MenuItem(Strings.getInstance().deleteLabel, new DeleteSelectedAction(this)));
	}

	public void showAccounts(String s, AccountInfo[] vs) {
		// A null or empty result shows a message and returns without calling super, so the list is
		// left as it was.
		if (vs == null || vs.length == 0) {
			Game.showMessage("Nhan duoc kho game rong");
			return;
		}
		for (int i = 0; i < vs.length; i++) {
			vs[i].refreshStatus();

		}
		super.showAccounts(s, vs);
	}

	protected void downloadItem(ListItem item) {

		Game.showProgress();
		AppController.getInstance().requestGame(Long.parseLong(item.key), 0);
	}

	protected void resumeItem(UpdateItem item) {
		Game.showProgress();
		// A resume sends the item's version as the second argument, where a fresh download sends
		// 0. A non-numeric version makes Integer.parseInt throw NumberFormatException.
		AppController.getInstance().requestGame(Long.parseLong(item.key),
				Integer.parseInt(item.getVersion()));

	}

	protected void deleteSelected() {
		Game.showProgress();
		AppController.getInstance().deleteGame(Long.parseLong(items.getSelected().getKey()));
	}

	private void createCaches() {
		this.mainCache = new MenuItem(Strings.getInstance().downloadLabel,
				new MainCommandAction(this));
		this.archiveCache = new MenuItem(Strings.getInstance().archiveLabel,
				new ArchiveCommandAction(this));
	}

	protected void openMenuAt(int i, int j) {
		this.activeMenu = this.contextMenu;

		super.handleKey(i, j);
	}
}

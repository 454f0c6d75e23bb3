package unnamed;

public class GameStoreScreen extends ListScreen {
	private MenuCommand mainCache, archiveCache;

	public GameStoreScreen(GameInfo[] as) {

		this.createCaches();
		list.setMode(1);
		ListItem[] vt = new ListItem[as.length];
		for (int i = 0; i < vt.length; i++) {
			vt[i] = new ListItem();
			vt[i].key = (String.valueOf(as[i].getId()));
			vt[i].setCode(String.valueOf(as[i].getId()));
			vt[i].setText(as[i].getName());
			vt[i].actionLabel = (Strings.getInstance().downloadLabel);
			vt[i].expandable = (false);
			vt[i].setSelectable(true);
			vt[i].editable = (false);
			vt[i].deletable = (false);
			vt[i].icon = as[i].getIcon();
		}
		list.setItems(vt);
		this.leftMenu = new CommandMenu();
		this.leftMenu.add(this.mainCache);
		this.rightMenu = new CommandMenu();
		this.rightMenu.add(this.archiveCache);
	}

	public void setEntries(String s, DataRecord[] vs) {
		if (vs == null || vs.length == 0)
			Game.showMessage("Nhan duoc kho game rong");
		for (int i = 0; i < vs.length; i++) {
			vs[i].prepare();

		}
		super.setEntries(s, vs);
	}

	protected void downloadItem(ListItem item) {

		Game.showProgress();
		AppController.getInstance().requestGame(Long.parseLong(item.key), 0);
	}

	protected void resumeItem(UpdateItem item) {
		Game.showProgress();
		AppController.getInstance().requestGame(Long.parseLong(item.key),
				Integer.parseInt(item.getVersion()));

	}

	protected void deleteSelected() {
		Game.showProgress();
		AppController.getInstance().deleteGame(Long.parseLong(list.getSelected().getKey()));
	}

	private void createCaches() {
		this.mainCache = new MenuCommand(Strings.getInstance().mainLabel,
				new MainCommandAction(this));
		this.archiveCache = new MenuCommand(Strings.getInstance().archiveLabel,
				new ArchiveCommandAction(this));
	}

	protected void onShow(int i, int j) {
		Game.showMessage("mainShow", 0);

		this.activeMenu = this.rightMenu;

		super.handleKey(i, j);
	}
}

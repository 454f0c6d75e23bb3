package unnamed;

public class BuddyListScreen extends ListScreen {

    private MenuItem header;

    private MenuItem footer;

    private MenuItem leftButton;

    private MenuItem rightButton;

    private MenuItem backButton;

    private MenuItem extraButton;

    private MenuItem menuButton;

    public BuddyListScreen() {
        int i = 2 + 1 - 2;
        layoutType = 4;
    }

    public static MenuItem sharedButton = new MenuItem(
            Strings.getInstance().sharedLabel, new SharedAction());

    private void createButtons() {
        menuButton = new MenuItem(Strings.getInstance().menuLabel,
                new ShowOptionsAction(this));
        header = new MenuItem(Strings.getInstance().headerLabel, new HeaderAction(this));
        footer = new MenuItem(Strings.getInstance().footerLabel, new FooterAction(this));
        rightButton = new MenuItem(Strings.getInstance().confirmLabel, new RightAction(this));
        leftButton = new MenuItem(Strings.getInstance().leftLabel, new LeftAction(this));
        backButton = new MenuItem(Strings.getInstance().backLabel, new BackAction(this));
        extraButton = new MenuItem(Strings.getInstance().extraLabel, new ExtraAction(this));

        softItems = new BoundedList();
        softItems.add(leftButton);
        softItems.add(rightButton);
    }

    private void buildItems() {
        final ChatTarget digest = items.
        getSelected();

        if (menuItems == null) {
            menuItems = new BoundedList();
        } else {
            menuItems.clear();
        }

        menuItems.add(this.header);
        menuItems.add(sharedButton);
        menuItems.add(this.menuButton);
        menuItems.add(LoginScreen.commonItem);
        menuItems.add(footer);
        if (digest.getKind() == 1) {
            menuItems.add(extraButton);
        }
        menuItems.add(backButton);
    }

    @Override
    protected void openMenu() {
        openMenuAt(width / 2, commandBar.y);
    }
    @Override
    protected void handleKey(final int key, final int modifiers) {
        if (!items.isEmpty()) {
            ProfileState.name = items.getSelected().getName();

            try {
                ProfileState.id = Long.parseLong(
                        items.getSelected().getKey());
            } catch (final Throwable t) {
                ProfileState.id = 0;
            }
            buildItems();
        }
        layoutType = 4;
        super.handleKey(key, modifiers);
    }
    @Override
    protected void openMenuAt(final int cx, final int cy) {
        ProfileState.name = items.getSelected().getName();

        try {
            ProfileState.id = Long.parseLong(
                    items.getSelected().getKey());
        } catch (final Throwable t) {
            ProfileState.id = 0;
        }
        buildItems();

        activeMenu = menuItems;
        super.showMenuAt(cx, cy);
    }

    /*
     * Builds one category per item.
     *
     * @param items an array containing the elements to be displayed in the contact list
     */
    public BuddyListScreen(final MarkupTag[] items) {
        createButtons();
        
        this.items.setType(1);

        final Category[] cgs = new Category[items.length];
        for (int i = 0; i < cgs.length; i++) {
            cgs[i] = new Category();
            cgs[i].key = String.valueOf(items[i].id);
            cgs[i].setName(items[i].title);
            cgs[i].detail = Strings.getInstance().categorySubtitle;

            cgs[i].deletable = false;
            cgs[i].setCollapsed(true);
            cgs[i].expanded = false;
            cgs[i].checked = false;
        }

        this.items.setGroups(cgs);
    }

    public void showAccounts(final String title, final AccountInfo[] chats) {
        for (int i = 0; i < chats.length; i++) {
            chats[i].refreshStatus();

        }
        super.showAccounts(title, chats);

    }
}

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
        layoutMode = 4;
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
        final MarkupTag digest = (MarkupTag) Items.
        getSelected();

        if (menuItems == null) {
            menuItems = new BoundedList();
        } else {
            menuItems.clear();
        }

        menuItems.add(this.header);
        menuItems.add(sharedButton);
        menuItems.add(this.menuButton);
        menuItems.add(SharedCommands.commonItem);
        menuItems.add(footer);
        if (digest.type == 1) {
            menuItems.add(extraButton);
        }
        menuItems.add(backButton);
    }

    @Override
    protected void openMenu() {
        openMenuAt(width / 2, CommandGroups.y);
    }
    @Override
    protected void handleKey(final int key, final int modifiers) {
        if (!Items.isEmpty()) {
            ProfileState.name = Items.getSelected().getName();

            try {
                ProfileState.id = Long.parseLong(
                        Items.getSelected().getKey());
            } catch (final Throwable t) {
                ProfileState.id = 0;
            }
            buildItems();
        }
        layoutMode = 4;
        super.handleKey(key, modifiers);
    }
    @Override
    protected void openMenuAt(final int cx, final int cy) {
        ProfileState.name = Items.getSelected().getName();

        try {
            ProfileState.id = Long.parseLong(
                    Items.getSelected().getKey());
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
        
        Items.setType(1);

        final Category[] cgs = new Category[items.length];
        for (int i = 0; i < cgs.length; i++) {
            cgs[i] = new Category();
            cgs[i].key = String.valueOf(items[i].id);
            cgs[i].setLabel(String.valueOf(items[i].id));
            cgs[i].setTitle(items[i].title);
            cgs[i].subtitle = Strings.getInstance().categorySubtitle;

            cgs[i].selected = false;
            cgs[i].setVisible(true);
            cgs[i].expanded = false;
            cgs[i].editable = false;
        }

        Items.setCategories(cgs);
    }

    public void showAccounts(final String title, final AccountInfo[] chats) {
        for (int i = 0; i < chats.length; i++) {
            chats[i].update();

        }
        super.showAccounts(title, chats);

    }
}

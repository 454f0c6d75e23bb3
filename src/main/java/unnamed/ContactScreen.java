/*
 * Shows the contact list inside a scroll pane and builds the menu items that act on it. The static
 * items are built once when the class loads, and buildMenus creates the rest, which the add and
 * layout methods then read; it also fills the shared LoginScreen slots that addBottomCommands and
 * addModeCommands read back. layoutCommands adds a fixed stack of rows and derives the top of each
 * group from its row count. onBack steps from the pane's previous level to a set of common
 * commands, and from there off the screen.
 */
package unnamed;

public class ContactScreen extends BaseScreen {
    /**
     * Built once at class load, so their labels come from Strings as it stands then, and they are
     * shared by every ContactScreen.
     */
    public static MenuItem profileItem
            = new MenuItem(Strings.getInstance().profileLabel,
            new ShowMyProfileAction());
    public static MenuItem contactsItem
            = new MenuItem(Strings.getInstance().contactsLabel,
            new OpenContactsAction(null));
    /**
     * Null until buildMenus creates them.
     */
    public static MenuItem deleteItem,
            refreshItem;
    public static MenuItem joinItem
            = new MenuItem(Strings.getInstance().joinLabel,
            new JoinAction());
    public static MenuItem leaveItem
            = new MenuItem(Strings.getInstance().leaveLabel,
            new LeaveAction());
    public static MenuItem addItem
            = new MenuItem(Strings.getInstance().addLabel,
            new AddContactAction());
    public static MenuItem removeItem
            = new MenuItem(Strings.getInstance().removeLabel,
            new RemoveContactAction());
    /**
     * contactList is the scroll pane's content; commandBar is that pane and carries the command
     * arrays set in setupCommandBar.
     */
    protected ItemList contactList;
    protected ScrollPane commandBar;

    protected MenuItem viewItem,
            optionsItem,
            extraItem,
            moreItem,
            configItem = null,
            cancelItem = null,
            closeItem, playMenuItem,
            newItem, confirmItem, reconnectItem, shareItem,
            registerItem, resetItem, accountItem, logoutItem, saveItem,
            changeModeItem, updateItem, alertItem, extraOptionItem;
    /**
     * Mode 0 adds the extra left and bottom items, picks Game.primaryMode over secondaryMode and
     * lets setInputText reach the server; any other value leaves those out and relabels moreItem
     * as history.
     */
    protected short mode = 0;
    protected MenuItem addContactItem;
    protected MenuItem serviceItem;
    protected MenuItem callItem;
    protected MenuItem messageItem;
    protected MenuItem favoriteItem;
    protected MenuItem mapItem;
    protected MenuItem detailsItem;
    protected MenuItem aboutItem;
    protected MenuItem settingsItem;
    /**
     * Stays null when buildMenus finds no extra options.
     */
    protected MenuItem bookmarkItem = null;
    protected MenuItem backItem;
    public static MenuItem meScreenItem;
    public static MenuItem browserItem;
    public static MenuItem reloadItem;
    public static MenuItem historyItem;
    public static MenuItem meItem;
    public static MenuItem miscItem;
    private MenuItem exitItem;
    private MenuItem helpItem;

    protected int rowIndexA = -1;
    /**
     * One primary-font line plus 5 pixels per row.
     */
    protected int rowHeight = Fonts.primary.getHeight() + 5;
    /**
     * Y positions set by layoutCommands, and -1 until it has run.
     */
    protected int bottomRowY = -1;
    protected int inputY = -1;
    protected int row2Y = -1;
    protected int row3Y = -1;

    /**
     * The pane spans the whole screen width and the height less the bar, plus one pixel, and it
     * starts selected.
     */
    public ContactScreen() {
        layoutType = 1;

        contactList = new ItemList();

        // Create command bar
        commandBar = new ScrollPane(0, 0, width,
                height - BaseScreen.barHeight + 1);
        commandBar.setContent(contactList);
        addItem(commandBar);
        commandBar.setSelected(true);
    }

    /**
     * Creates the instance items and reassigns several static items, such as refreshItem,
     * deleteItem and historyItem, so whichever screen calls this last owns those; several items
     * start disabled.
     */
    protected void buildMenus() {
        refreshItem = new MenuItem(Strings.getInstance().refreshLabel,
                new LoadAction(this));
        meItem
                = new MenuItem(Strings.getInstance().meLabel,
                new RefreshAction3(this));

        deleteItem
                = new MenuItem(Strings.getInstance().deleteLabel,
                new RemoveContactAction());
        deleteItem.enabled = false;

        // A null or empty extraOptions leaves bookmarkItem null, which layoutCommands skips. One
        // option is opened directly under its own label; more than one go through a chooser titled
        // by extraOptionsTitle or the bookmarks label, and that chooser starts disabled.
        if (Options.extraOptions != null) {
            if (Options.extraOptions.length == 1) {
                bookmarkItem
                        = new MenuItem(Options.extraOptions[0].getLabel(),
                        new OpenFirstItemAction(this));
            } else if (Options.extraOptions.length > 1) {
                bookmarkItem = new MenuItem(
                        Options.extraOptionsTitle == null
                        ? Strings.getInstance().bookmarksLabel
                        : Options.extraOptionsTitle, new ChooseServiceAction(this));

                bookmarkItem.enabled = false;
            }
        }

        meScreenItem = new MenuItem(Strings.getInstance().meScreenLabel,
                new MeScreenAction(this));

        reloadItem
                = new MenuItem(Strings.getInstance().reloadLabel,
                new ReloadAction2(this));
        browserItem
                = new MenuItem(Strings.getInstance().browserLabel,
                new BrowserAction(this));
        historyItem
                = new MenuItem(Strings.getInstance().historyLabel,
                new OpenChatLogAction());
        settingsItem
                = new MenuItem(Strings.getInstance().settingsLabel,
                new OpenSettingsAction(this));
        settingsItem.enabled = false;
        exitItem
                = new MenuItem(Strings.getInstance().exitLabel,
                new ExitAction(this));

        helpItem
                = new MenuItem(Strings.getInstance().helpLabel,
                new ShowContactHelpAction(this));
        backItem
                = new MenuItem(Strings.getInstance().contactMenuLabel,
                new ContactAction(this));
        backItem.enabled = false;
        viewItem
                = new MenuItem(Strings.getInstance().viewLabel,
                new HelpAction(this));

        confirmItem
                = new MenuItem(Strings.getInstance().confirmLabel,
                new ConfirmAction(this));
        reconnectItem
                = new MenuItem(Strings.getInstance().joinLabel,
                new ReconnectAction(this));

        optionsItem
                = new MenuItem(Strings.getInstance().optionsLabel,
                new OptionsAction(this));
        extraItem
                = new MenuItem(Strings.getInstance().addContactLabel,
                new AddContactPromptAction(this));
        moreItem
                = new MenuItem(Strings.getInstance().moreLabel,
                new ContactAction2(this));
        moreItem.enabled = false;
        aboutItem
                = new MenuItem(Strings.getInstance().aboutLabel,
                new ShowAboutAction());
        aboutItem.enabled = false;

        playMenuItem
                = new MenuItem(Strings.getInstance().renameLabel,
                new PlayMenuAction(this));
        newItem
                = new MenuItem(Strings.getInstance().newLabel,
                new NewAction(this));
        shareItem
                = new MenuItem(Strings.getInstance().shareLabel,
                new ConfirmShareAction());
        shareItem.enabled = false;

        resetItem
                = new MenuItem(Strings.getInstance().refreshLabel,
                new ResetAction2(this));
        resetItem.enabled = false;
        registerItem
                = new MenuItem(Strings.getInstance().registerLabel,
                new ChangePasswordPromptAction(this));

        accountItem
                = new MenuItem(Strings.getInstance().accountLabel,
                new ShowAccountMenuAction());
        logoutItem
                = new MenuItem(Strings.getInstance().logoutLabel,
                new LogoutAction(this));
        updateItem
                = new MenuItem(Strings.getInstance().updateLabel,
                new UpdateAction(this));
        saveItem
                = new MenuItem(Strings.getInstance().saveLabel,
                new SaveAction(this));
        changeModeItem
                = new MenuItem(Strings.getInstance().changeModeLabel,
                new ChangeModeAction(this));
        // The shared LoginScreen slots now point at this screen's items; addBottomCommands and
        // addModeCommands read them back from there.
        LoginScreen.commonItem = logoutItem;
        LoginScreen.modeItem = changeModeItem;
        LoginScreen.modeExtraItem = saveItem;

        addContactItem
                = new MenuItem(Strings.getInstance().openLabel,
                new OpenRowAction(this));
        alertItem
                = new MenuItem(Strings.getInstance().alertLabel,
                new ChatsTabAction(this));
        extraOptionItem
                = new MenuItem(Strings.getInstance().extraOptionLabel,
                new ExtraAction(this));

        serviceItem
                = new MenuItem(Strings.getInstance().serviceLabel,
                new ServiceAction(this));
        callItem
                = new MenuItem(Strings.getInstance().callLabel,
                new CallAction(this));
        messageItem
                = new MenuItem(Strings.getInstance().messageLabel,
                new MessageAction(this));
        favoriteItem
                = new MenuItem(Strings.getInstance().favoriteLabel,
                new FavoriteAction(this));
        mapItem
                = new MenuItem(Strings.getInstance().mapLabel,
                new MapAction(this));
        detailsItem
                = new MenuItem(Strings.getInstance().detailsLabel,
                new DetailsAction(this));
    }

    /**
     * Rebuilds only four of the items made by buildMenus, with the same labels and actions; the
     * rest stay as they were.
     */
    protected void buildAltMenus() {
        addContactItem
                = new MenuItem(Strings.getInstance().openLabel,
                new OpenRowAction(this));
        alertItem
                = new MenuItem(Strings.getInstance().alertLabel,
                new ChatsTabAction(this));
        extraOptionItem
                = new MenuItem(Strings.getInstance().extraOptionLabel,
                new ExtraAction(this));
        updateItem
                = new MenuItem(Strings.getInstance().updateLabel,
                new UpdateAction(this));
    }

    /**
     * A two-button dialog: OK runs SwitchPathAction on this screen and close runs the shared
     * cancel action. The text is the move-to-group label plus the selected entry's key, so an
     * entry has to be selected.
     */
    protected void showExitPrompt() {
        String[] options = {Strings.getInstance().okLabel,
                Strings.getInstance().dialogCloseLabel};

        Action[] actions = new Action[2];
        actions[0] = new SwitchPathAction(this);
        actions[1] = Game.cancelAction;

        Game.showDialog(Strings.getInstance().moveToGroupLabel + " "
                + contactList.getSelected().getKey()
                , options, actions
                , 2);
    }

    /**
     * Left and right share the same one-entry array, so a change to either shows in both.
     */
    protected void setupCommandBar() {

        commandBar.commands = new MenuItem[1];
        commandBar.commands[0] = addContactItem;

        commandBar.leftCommands =
                commandBar.commands;
        commandBar.rightCommands =
                commandBar.commands;
    }

    /**
     * Saves the text as the global status and updates the user's own entry if the list holds it;
     * in mode 0 it is sent only while AppController reports a connection.
     */
    protected void setInputText(String input) {
        Game.statusMessage = input;
        AccountInfo contact = (AccountInfo) contactList.find(
                Game.userName);
        if (contact != null) {
            contact.setStatusMsg(input);
            contact.refreshStatus();
            contactList.refresh();
        }
        if (mode == 0) {
            if (AppController.getInstance().connected) {
                AppController.getInstance().setStatus(input, Game.userName);
            }
        }
    }

    /**
     * In either mode, a mode value of 2 offers save and any other value offers change mode.
     */
    protected void addLeftCommands() {
        addMenuItem(GameMenuScreen.leftCommand);

        if (mode == 0) {
            if (Game.primaryMode == 2) {
                addMenuItem(saveItem);
            } else {
                addMenuItem(changeModeItem);
            }
        } else {
            if (Game.secondaryMode == 2) {
                addMenuItem(saveItem);
            } else {
                addMenuItem(changeModeItem);
            }
        }
        addMenuItem(logoutItem);
        // The update item appears only for a selected entry whose status message is non-empty.
        if (contactList.hasSelection()) {
            AccountInfo contact = (AccountInfo) contactList.getSelected();
            if (contact != null && contact.getStatusMsg() != null && contact.getStatusMsg().length() > 0) {
                addMenuItem(updateItem);
            }
        }
        // Checks the list held by Game.contactScreen rather than this screen's contactList.
        if (Game.contactScreen.contactList.getCurrent() != null) {
            addMenuItem(extraItem);
        }
        if (mode == 0) {
            addMenuItem(viewItem);
            addMenuItem(playMenuItem);
            addMenuItem(optionsItem);
            addMenuItem(accountItem);
        }

    }

    /**
     * Join and leave always; new and register only in mode 0; then the shared LoginScreen item set
     * by buildMenus.
     */
    protected void addBottomCommands() {
        addMenuItem(joinItem);
        addMenuItem(leaveItem);
        if (mode == 0) {
            addMenuItem(newItem);
            addMenuItem(registerItem);
        }
        addMenuItem(LoginScreen.commonItem);
    }

    /**
     * View mode 1 offers messaging and any other view mode offers calling; the three shared
     * LoginScreen items follow.
     */
    private void addModeCommands() {
        if (contactList.getViewMode() == 1) {
            addMenuItem(messageItem);
        } else {
            addMenuItem(callItem);
        }
        addMenuItem(LoginScreen.modeItem);
        addMenuItem(LoginScreen.commonItem);
        addMenuItem(LoginScreen.modeExtraItem);
    }

    /**
     * Clears the screen's items and adds seven fixed rows, eight with bookmarkItem, counting how
     * many rows each group holds from the bottom; each y is the screen height less the bar less
     * that many rows. Example: screen 320, bar 20 and rowHeight 20 with no bookmark give 7, 6, 5
     * and 5 rows, so inputY 160, bottomRowY 180, row2Y 200 and row3Y 200; with the bookmark these
     * become 140, 160, 180 and 200.
     */
    public void layoutCommands() {
        int totalRows = 0;
        int nonJoined = 0;
        int nonConnected = 0;
        int nonLoggedIn = 0;

        clearItems();
        addItem(settingsItem);
        totalRows++;
        addItem(backItem);
        totalRows++;
        // Each counter covers the rows from its first row down: nonJoined starts at the back row,
        // nonConnected at the bookmark or delete row, and nonLoggedIn at delete, so the bookmark
        // row is never counted in nonLoggedIn.
        nonJoined++;
        if (bookmarkItem != null) {
            addItem(bookmarkItem);
            totalRows++;
            nonJoined++;
            nonConnected++;
        }
        addItem(deleteItem);
        totalRows++;
        nonJoined++;
        nonConnected++;
        nonLoggedIn++;
        addItem(resetItem);
        totalRows++;
        nonJoined++;
        nonConnected++;
        nonLoggedIn++;
        addItem(shareItem);
        totalRows++;
        nonJoined++;
        nonConnected++;
        nonLoggedIn++;
        // Outside mode 0 moreItem carries the history label; the label is set again on each
        // layout.
        if (mode == 0) {
            moreItem.text = Strings.getInstance().moreLabel;
        } else {
            moreItem.text = Strings.getInstance().historyLabel;
        }
        addItem(moreItem);
        totalRows++;
        nonJoined++;
        nonConnected++;
        nonLoggedIn++;
        addItem(miscItem);
        totalRows++;
        nonJoined++;
        nonConnected++;
        nonLoggedIn++;
        inputY = Game.screenHeight - BaseScreen.barHeight - totalRows
                * rowHeight;
        bottomRowY =
                Game.screenHeight - BaseScreen.barHeight - nonJoined * rowHeight;
        row2Y =
                Game.screenHeight - BaseScreen.barHeight - nonConnected * rowHeight;
        row3Y =
                Game.screenHeight - BaseScreen.barHeight - nonLoggedIn * rowHeight;
    }

    // rename and the like need a contact, not a group
    protected void onNothingSelected() {
        // Only shows a message; getSelectedContact returns null afterwards.
        Game.showMessage(Strings.getInstance().noContactSelected);
    }

    // the contact selected; a group or nothing selected says so, and there is none
    ChatTarget getSelectedContact() {
        // Kind 1 marks a contact; any other kind counts as no selection.
        ChatTarget contact = contactList.getSelected();
        if (contact == null || contact.getKind() != 1) {
            onNothingSelected();
            return null;
        }
        return contact;
    }

    public ItemList getContactList() {
        return contactList;
    }

    public ScrollPane getCommandBar() {
        return commandBar;
    }

    /**
     * At top level, back asks for confirmation to exit; otherwise the first press steps the pane
     * back and shows the common commands.
     */
    public void onBack() {
        if (isTopLevel) {
            Game.showConfirm(Strings.getInstance().confirmTitle,
                    Strings.getInstance().confirmText,
                    new ConfirmExitAction(this),
                    1);
        } else if (configItem != null && menuItems.contains(configItem)) {
            // Back again, the common commands in place: the screen is left
            Game.goBack();
        } else {
            commandBar.goBack();
            addCommonCommands();
        }
    }

    /**
     * Cancel, close and config are created on first use and reused afterwards; moreItem joins them
     * only on a GameMenuScreen, and configItem's presence is what onBack checks.
     */
    protected void addCommonCommands() {
        clearItems();
        if (cancelItem == null) {
            cancelItem
                    = new MenuItem(Strings.getInstance().cancelLabel,
                    Game.cancelAction);
        }
        addItem(cancelItem);
        if (closeItem == null) {
            closeItem
                    = new MenuItem(Strings.getInstance().closeLabel,
                    new CloseAction(this));
        }
        addItem(closeItem);
        if (this instanceof GameMenuScreen) {
            addItem(moreItem);
        }
        if (configItem == null) {
            configItem
                    = new MenuItem(Strings.getInstance().configLabel,
                    new ConfigAction(this));
        }
        addItem(configItem);
    }

    /**
     * super.onKey runs first; updateItem has to be created by buildMenus or buildAltMenus before
     * either key arrives.
     */
    public void onKey(int key) {
        super.onKey(key);
        // '#' or '*'
        if (key == 35
                || key == 42) {
            updateItem.action.execute();
        }
    }
}

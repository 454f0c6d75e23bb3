package unnamed;

public class MenuScreen2 extends ContactScreen {
    private Offer active = null;
    // the page of the rooms list on show
    int page;

    private MenuItem cancelButton, chooseButton, settingsButton,
    logoutButton, selectButton = null, nextButton, prevButton, helpButton;

    public MenuScreen2() {
        buildMenus();
        commandBar.setTitle(Strings.getInstance().screenTitle);
        contactList.setType(2);
        addModeCommands();
        setupCommandBar();
        layoutCommands();
        registerListener();
    }

    protected void  setupCommandBar() {
        commandBar.commands = new MenuItem[7];
        commandBar.commands[0] = chooseButton;
        commandBar.commands[1] = cancelButton;
        commandBar.commands[2] = helpButton;
        commandBar.commands[3] = settingsButton;
        commandBar.commands[4] = logoutButton;
        commandBar.commands[5] = nextButton;
        commandBar.commands[6] = prevButton;
        commandBar.leftCommands = commandBar.commands;

        commandBar.rightCommands = commandBar.commands;
    }

    private void  addModeCommands() {
        if (Options.extraOptions != null) {
            if (Options.extraOptions.length == 1) {
                selectButton = new MenuItem(Options.extraOptions[0].getLabel(), new OpenFirstItemAction(this));
            } else if (Options.extraOptions.length > 1) {
                selectButton = new MenuItem(Options.extraOptionsTitle == null ? Strings.getInstance().chooseServiceLabel : Options.extraOptionsTitle, new ChooseServiceAction(this));
                selectButton.enabled = false;
            }
        }
        settingsButton = new MenuItem(Strings.getInstance().settingsLabel, new OpenSettingsAction(this));
        nextButton = new MenuItem(Strings.getInstance().nextLabel, new NextAction(this));
        prevButton = new MenuItem(Strings.getInstance().previousLabel, new PreviousAction(this));
        cancelButton = new MenuItem(Strings.getInstance().cancelLabel, Game.cancelAction);
        chooseButton = new MenuItem(Strings.getInstance().joinLabel, new OpenRoomAction(this));
        logoutButton = new MenuItem(Strings.getInstance().logoutLabel, new LogoutAction(this));
        helpButton = new MenuItem(Strings.getInstance().helpLabel, new HelpAction(this));
        helpButton.enabled = false;
    }

    public void layoutCommands() {
        clearItems();
        if (selectButton != null) {
            addItem(selectButton);
        }
        addItem(helpButton);
        addItem(logoutButton);
        addItem(settingsButton);
        addItem(cancelButton);
        addItem(chooseButton);
    }

    // Back leaves the rooms screen for where the user came from
    public void onBack() {
        Game.goBack();
    }

    public void showStates(final long id, final AccountInfo[] states) {
        for (int i = states.length - 1; i >= 0; i--) {
            states[i].refreshStatus();

        }

        active = (Offer) contactList.getCurrent();

        active.setMembers(states);
        active.setCollapsed(false);

        active.setStatus(-6);

        contactList.refresh();

        contactList.setOnUpdate(new SelectEnteredRoomAction(this));

        show();
    }

    public void removeItem(final String uid, final long id) {
        if (active == null) {
        } else if (active.getId() == id) {
            final int idx = contactList.indexOf(uid);
            if (idx > -1) {
                active.remove(uid);
                if (idx < contactList.getSelectedIndex()) {
                    contactList.setSelectedIndex(contactList.getSelectedIndex() - 1);
                }
                contactList.refresh();
            }
        }
    }

    private void registerListener() {
        final ScreenListener listener = new ScreenListener(this);
        commandBar.setListener(listener);
    }

    public void updateState(final long id, final AccountInfo state, final short type) {
        state.refreshStatus();

        if (active == null) {
        } else if (active.getId() == id) {
            final AccountInfo old = (AccountInfo) contactList.find(state.getId());
            RemoveRecordAction action = null;
            if (old != null) {
                old.setAlias(state.getAlias());
            } else {
                active.addMember(state);
                action = new RemoveRecordAction(this, state);
            }
            contactList.refresh();
            contactList.setOnUpdate(action);
        }
    }

    public void renameState(final String title, final String uid) {
        if (active == null) {
            return;
        }

        final AccountInfo usr = (AccountInfo) contactList.find(uid);

        if (usr != null) {
            usr.setStatusMsg(title);

            usr.refreshStatus();

            contactList.refresh();
        }
    }

    public Offer findByKey(final long id) {
        for (int i = 0; i < contactList.groups.length; i++) {
            if (((Offer) contactList.groups[i]).getId() == id) {
                return (Offer) contactList.groups[i];
            }
        }
        return null;
    }

    static Offer getActive(final MenuScreen2 screen) {
        return screen.active;
    }

    static void setActive(final MenuScreen2 screen, final Offer active) {
        screen.active = active;
    }
}

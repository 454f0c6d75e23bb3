package unnamed;

public class MenuScreen2 extends ContactScreen {
    private Offer active = null;

    private MenuItem cancelButton, chooseButton, settingsButton,
    logoutButton, selectButton = null, nextButton, prevButton, helpButton;

    public MenuScreen2() {
        initialize();
        CommandGroups.setTitle(Strings.getInstance().screenTitle);
        Items.setType(2);
        addModeCommands();
        setupCommandBar();
        layoutCommands();
        registerListener();
    }

    protected void  setupCommandBar() {
        CommandGroups.commands = new MenuItem[7];
        CommandGroups.commands[0] = selectCommand;
        CommandGroups.commands[1] = backCommand;
        CommandGroups.commands[2] = menuCommand;
        CommandGroups.commands[3] = optionsCommand;
        CommandGroups.commands[4] = exitCommand;
        CommandGroups.commands[5] = nextButton;
        CommandGroups.commands[6] = prevButton;
        CommandGroups.leftCommands = CommandGroups.commands;

        CommandGroups.rightCommands = CommandGroups.commands;
    }

    private void  addModeCommands() {
        if (Options.services != null) {
            if (Options.services.length == 1) {
                selectButton = new MenuItem(Options.services[0].getName(), new SelectServiceAction(this));
            } else if (Options.services.length > 1) {
                selectButton = new MenuItem(Options.servicesLabel == null ? Strings.getInstance().chooseServiceLabel : Options.servicesLabel, new ChooseServiceAction(this));
                selectButton.enabled = false;
            }
        }
        settingsButton = new MenuItem(Strings.getInstance().settingsLabel, new SettingsAction(this));
        nextButton = new MenuItem(Strings.getInstance().nextLabel, new NextAction(this));
        prevButton = new MenuItem(Strings.getInstance().previousLabel, new PreviousAction(this));
        cancelButton = new MenuItem(Strings.getInstance().cancelLabel, new CancelAction(this));
        chooseButton = new MenuItem(Strings.getInstance().confirmLabel, new ChooseAction(this));
        logoutButton = new MenuItem(Strings.getInstance().logoutLabel, new LogoutAction(this));
        helpButton = new MenuItem(Strings.getInstance().helpLabel, new HelpAction(this));
        helpButton.enabled = false;
    }

    public void layoutCommands() {
        clearCommands();
        if (selectButton != null) {
            addCommand(selectButton);
        }
        addCommand(helpButton);
        addCommand(logoutButton);
        addCommand(settingsButton);
        addCommand(cancelButton);
        addCommand(chooseButton);
    }

    public void showStates(final long id, final AccountInfo[] states) {
        for (int i = states.length - 1; i >= 0; i--) {
            states[i].update();

        }

        active = (Offer) Items.getCurrent();

        active.setAccounts(states);
        active.setExpanded(false);

        active.setIcon(-6);

        Items.refresh();

        Items.setOnUpdate(new StateListAction(this));

        display();
    }

    public void removeItem(final String uid, final long id) {
        if (active == null) {
        } else if (active.getId() == id) {
            final int idx = Items.indexOf(uid);
            if (idx > -1) {
                active.remove(uid);
                if (idx < Items.getSelectedIndex()) {
                    Items.setSelectedIndex(Items.getSelectedIndex() - 1);
                }
                Items.refresh();
            }
        }
    }

    private void registerListener() {
        final ScreenListener listener = new ScreenListener(this);
        CommandGroups.setListener(listener);
    }

    public void updateState(final long id, final AccountInfo state, final short type) {
        state.update();

        if (active == null) {
        } else if (active.getId() == id) {
            final AccountInfo old = (AccountInfo) Items.find(state.getId());
            RemoveRecordAction action = null;
            if (old != null) {
                old.setAlias(state.getAlias());
            } else {
                active.add(state);
                action = new RemoveRecordAction(this, state);
            }
            Items.refresh();
            Items.setOnUpdate(action);
        }
    }

    public void renameState(final String title, final String uid) {
        if (active == null) {
            return;
        }

        final AccountInfo usr = (AccountInfo) Items.find(uid);

        if (usr != null) {
            usr.setStatusMessage(title);

            usr.update();

            Items.refresh();
        }
    }

    public Offer findByKey(final long id) {
        for (int i = 0; i < Items.entries.length; i++) {
            if (((Offer) Items.entries[i]).getId() == id) {
                return (Offer) Items.entries[i];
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

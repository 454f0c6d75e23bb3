package unnamed;

// Options of the selected contact: block, mute, its history, remove it, or move it to another group
class OptionsAction implements Action {
	final ContactScreen owner;

	OptionsAction(ContactScreen owner) {
		this.owner = owner;
	}

	public void execute() {
		ChatTarget contact = owner.getSelectedContact();
		if (contact == null) {
			return;
		}
		// The menu's actions take no contact, so the selected one is stored here before they run.
		LoginScreen.currentUser = contact.getKey();
		LoginScreen.currentUserName = contact.getDisplayName();
		owner.contextMenu = null;
		owner.addMenuItem(new MenuItem(Strings.getInstance().blockOrUnblockLabel(), new BlockContactAction()));
		owner.addMenuItem(new MenuItem(Strings.getInstance().muteLabel(), new MuteContactAction()));
		owner.addMenuItem(ContactScreen.historyItem);
		owner.addMenuItem(ContactScreen.removeItem);
		// Moving to a group is offered only on the main contact screen; elsewhere no group is
		// listed.
		Category[] groups = owner == Game.contactScreen ? owner.contactList.getGroups() : new Category[0];
		for (int i = 0; i < groups.length; i++) {
			// The current group, and groups of a type other than 0, are left out.
			if (groups[i] != owner.contactList.getCurrent() && groups[i].getType() == 0) {
				owner.addMenuItem(new MenuItem(Strings.getInstance().switchLabel + " " + groups[i].getName(),
						new MoveToGroupAction(Game.contactScreen, groups[i])));
			}
		}
		owner.showMenu(13, -1);
	}
}

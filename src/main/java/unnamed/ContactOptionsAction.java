package unnamed;

/*
 * Block in the chat list: a sub-menu to block, mute or see the chat log of the partner of the selected chat.
 */
class ContactOptionsAction implements Action {
	final ChatPanel owner;

	ContactOptionsAction(ChatPanel owner) {
		this.owner = owner;
	}

	public void execute() {
		ChatTarget row = owner.chatPanel.getItems().getSelected();
		// A row that is not an account gets no options, and the menu closes.
		if (!(row instanceof AccountInfo)) {
			owner.closeMenu();
			return;
		}
		// The actions take no arguments, so the partner's id is left in LoginScreen.currentUser
		// for them.
		LoginScreen.currentUser = ((AccountInfo) row).getId();
		// The screen's command menu is replaced by the three options and reopened at the buttons'
		// height. The menu closes before this action runs, so the reopened menu stays open.
		owner.clearItems();
		owner.addItem(new MenuItem(Strings.getInstance().blockOrUnblockLabel(), new BlockContactAction()));
		owner.addItem(new MenuItem(Strings.getInstance().muteLabel(), new MuteContactAction()));
		owner.addItem(new MenuItem(Strings.getInstance().historyLabel, new OpenChatLogAction()));
		owner.handleKey(13, ChatPanel.buttonsYOf(owner));
	}
}

package unnamed;

// OK in the contact options dialog: the options of the selected contact (block, mute, its history) open
class OptionsMenuAction implements Action
{
	final ShowOptionsAction owner;

	OptionsMenuAction(ShowOptionsAction owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		Game.closeDialog();
		BuddyListScreen screen = owner.owner;
		LoginScreen.currentUser = screen.items.getSelected().getKey();
		screen.contextMenu = null;
		screen.addMenuItem(new MenuItem(Strings.getInstance().blockOrUnblockLabel(), new BlockContactAction()));
		screen.addMenuItem(new MenuItem(Strings.getInstance().muteLabel(), new MuteContactAction()));
		screen.addMenuItem(ContactScreen.historyItem);
		screen.showMenu(13, -1);
	}
}

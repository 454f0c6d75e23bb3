package unnamed;

// OK in the contact options dialog: the menu of the screen opens with the options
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
		Game.showMenu();
	}
}

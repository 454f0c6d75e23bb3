package unnamed;

class BackAction implements Action
{
	final MenuScreen owner;
	
	BackAction(MenuScreen owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		Game.goBack();
	}
}

package unnamed;

class SelectDefaultAction implements Action
{	
	public void execute()
	{
		Game.showProfile(Game.userName);
	}
}

package unnamed;

class ShowMyProfileAction implements Action
{	
	public void execute()
	{
		// Game.userName is read when the action runs, not when it is built.
		Game.showProfile(Game.userName);
	}
}

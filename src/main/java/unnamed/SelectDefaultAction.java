package unnamed;

class SelectDefaultAction implements Action
{	
	public void execute()
	{
		UiManager.showProfile(UiManager.ownId);
	}
}

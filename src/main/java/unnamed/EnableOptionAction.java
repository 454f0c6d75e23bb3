package unnamed;

class EnableOptionAction implements Action
{
	final MenuScreen owner;
	
	EnableOptionAction(MenuScreen owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
	     UiManager.input.focusable = true;	 
	     UiManager.repaint();
	}
}

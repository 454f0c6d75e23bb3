package unnamed;

class ShowInfoAction2 implements Action
{
	final Channel owner;
	
	ShowInfoAction2(Channel owner)
	{
		this.owner = owner;
	}

	public void execute()
	{		
		String[] buttons = {Strings.getInstance().ok, Strings.getInstance().cancel};
		Action[] actions = {new RemoveItemAction(this), Game.cancelAction};
		Game.showDialog(Strings.getInstance().removePrompt, buttons, actions, 1);
	}
}

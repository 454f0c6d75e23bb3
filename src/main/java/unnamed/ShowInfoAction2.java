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
		String[] buttons = {Texts.getInstance().ok, Texts.getInstance().cancel};
		Action[] actions = {new RemoveItemAction(this), UiManager.cancelAction};
		UiManager.showDialog(Texts.getInstance().removePrompt, buttons, actions, 1);
	}
}

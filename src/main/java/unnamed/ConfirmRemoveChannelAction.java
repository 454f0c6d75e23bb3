package unnamed;

class ConfirmRemoveChannelAction implements Action
{
	final Channel owner;
	
	ConfirmRemoveChannelAction(Channel owner)
	{
		this.owner = owner;
	}

	public void execute()
	{		
		String[] buttons = {Strings.getInstance().ok, Strings.getInstance().cancel};
		Action[] actions = {new RemoveChannelAction(this), Game.cancelAction};
		// Asks before removing: OK runs RemoveChannelAction, Cancel the shared cancel action.
		Game.showDialog(Strings.getInstance().removePrompt, buttons, actions, 1);
	}
}

package unnamed;

class ChannelPasswordPromptAction implements Action
{
	final ChannelSendMenuAction owner;
	
	ChannelPasswordPromptAction(ChannelSendMenuAction owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		// The open dialog is replaced by a text prompt; OK joins with the typed text as the
		// password.
		Game.closeDialog();
		String[] buttons = {Strings.getInstance().ok, Strings.getInstance().cancel};
		Action[] actions = {new ChannelJoinWithPasswordAction(this), Game.cancelAction};
		Game.showDialog(Strings.getInstance().promptLabel + ":", buttons, actions, 4);
	}
}

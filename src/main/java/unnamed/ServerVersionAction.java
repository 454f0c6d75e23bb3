package unnamed;

class ServerVersionAction implements Action
{
	final ChannelSendMenuAction owner;
	
	ServerVersionAction(ChannelSendMenuAction owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		Game.closeDialog();
		String[] buttons = {Strings.getInstance().ok, Strings.getInstance().cancel};
		Action[] actions = {new SendWithMessageAction(this), Game.cancelAction};
		Game.showDialog(Strings.getInstance().promptLabel + ":", buttons, actions, 4);
	}
}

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
		UiManager.closeDialog();
		String[] buttons = {Texts.getInstance().ok, Texts.getInstance().cancel};
		Action[] actions = {new SendWithMessageAction(this), UiManager.cancelAction};
		UiManager.showDialog(Texts.getInstance().serverVersion + ":", buttons, actions, 4);
	}
}

package unnamed;

class SendMessageAction2 implements Action
{
	final Channel owner;
	
	SendMessageAction2(Channel owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		String[] buttons = {Texts.getInstance().ok, Texts.getInstance().cancel};
		Action[] actions = {new SendAction3(this), UiManager.cancelAction};
		UiManager.showDialog(Texts.getInstance().messagePrompt, buttons, actions,
					4);
	}
}

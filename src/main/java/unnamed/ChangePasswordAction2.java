package unnamed;

class ChangePasswordAction2 implements Action
{
	final Channel owner;
	
	ChangePasswordAction2(Channel owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		String[] buttons = {Texts.getInstance().send, Texts.getInstance().cancel};
		Action[] actions = {new RetryAction(this), UiManager.cancelAction};
		UiManager.showDialog(Texts.getInstance().passwordPrompt, buttons, actions, 4);
	
		UiManager.input.masked = true;
		UiManager.input.setMaxLength(140);
	}
}

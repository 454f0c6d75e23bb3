package unnamed;

class MeCodePromptAction implements Action
{
	final VipScreen owner;
	
	MeCodePromptAction(VipScreen owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		String[] buttons = {Strings.getInstance().send, Strings.getInstance().cancel};
		Action[] actions = {new SendMeCodeAction(this), Game.cancelAction};
		Game.showDialog(Strings.getInstance().passwordPrompt, buttons, actions, 4);
	
		// Set after showDialog, so masking and the 140 limit apply to the dialog's input.
		Game.textInput.masked = true;
		Game.textInput.setMaxLength(140);
	}
}

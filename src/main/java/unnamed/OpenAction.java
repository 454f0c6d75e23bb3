package unnamed;

class OpenAction implements Action
{
	final ConfirmCheckAction owner;
	
	OpenAction(ConfirmCheckAction owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		if (Game.textInput.getText() != null && TextUtil.trim(Game.textInput.getText()) != null &&
				TextUtil.trim(Game.textInput.getText()).length() > 0)
		{
			Game.closeDialog();
			Game.showProfile(Game.textInput.getText());
		}
	}
}

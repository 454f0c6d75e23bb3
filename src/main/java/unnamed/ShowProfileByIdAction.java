package unnamed;

class ShowProfileByIdAction implements Action
{
	final ConfirmCheckAction owner;
	
	ShowProfileByIdAction(ConfirmCheckAction owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		// Null or blank-after-trim input leaves the dialog open; the untrimmed text is opened.
		if (Game.textInput.getText() != null && TextUtil.trim(Game.textInput.getText()) != null &&
				TextUtil.trim(Game.textInput.getText()).length() > 0)
		{
			Game.closeDialog();
			Game.showProfile(Game.textInput.getText());
		}
	}
}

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
		if (UiManager.input.getText() != null && Fonts.trim(UiManager.input.getText()) != null &&
				Fonts.trim(UiManager.input.getText()).length() > 0)
		{
			UiManager.closeDialog();
			UiManager.showProfile(UiManager.input.getText());
		}
	}
}

package unnamed;

/**
 * OK of the code prompt; a blank entry does nothing and the dialog stays.
 */
class SendMeCodeAction implements Action
{
	final MeCodePromptAction owner;
	
	SendMeCodeAction(MeCodePromptAction owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		if (Game.textInput.getText() != null && TextUtil.trim(Game.textInput.getText()).length() > 0)
		{
			Game.closeDialog();
			Game.showProgress();
			// The code goes by SMS as "ME " plus the typed text to 8031; ConfirmRetryAction takes
			// the outcome.
			Game.sendSms("ME " + Game.textInput.getText(), String.valueOf(8031),
					new ConfirmRetryAction(this));
		}
	}
}

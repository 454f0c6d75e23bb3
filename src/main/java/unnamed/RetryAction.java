package unnamed;

class RetryAction implements Action
{
	final ChangePasswordAction2 owner;
	
	RetryAction(ChangePasswordAction2 owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		if (UiManager.input.getText() != null && Fonts.trim(UiManager.input.getText()).length() > 0)
		{
			UiManager.closeScreen();
			UiManager.showWaiting();
			UiManager.sendSms("ME " + UiManager.input.getText(), String.valueOf(8031),
					new ConfirmRetryAction(this));
		}
	}
}

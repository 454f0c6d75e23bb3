package unnamed;

class ConfirmRetryAction implements Action
{
	final RetryAction owner;
	
	ConfirmRetryAction(RetryAction owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		UiManager.closeScreen();
		UiManager.showMessage(Texts.getInstance().requestSent);		
	}
}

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
		Game.closeDialog();
		Game.showMessage(Strings.getInstance().requestSent);		
	}
}

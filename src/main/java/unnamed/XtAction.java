package unnamed;

class XtAction implements Action
{
	final Channel owner;
	
	XtAction(Channel owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		UiManager.showWaiting();
		UiManager.sendSms("XT " + UiManager.ownId, String.valueOf(8031),
				new ConfirmOtherAction(this));					
	}
}

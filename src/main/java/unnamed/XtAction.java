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
		Game.showProgress();
		Game.sendSms("XT " + Game.userName, String.valueOf(8031),
				new ConfirmOtherAction(this));					
	}
}

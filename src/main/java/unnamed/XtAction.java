/*
 * Shows progress and sends an SMS built from Game.userName, handing Game.sendSms a
 * ConfirmOtherAction.
 */
package unnamed;

class XtAction implements Action
{
	final VipScreen owner;
	
	XtAction(VipScreen owner)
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

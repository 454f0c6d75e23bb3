/*
 * Closes the dialog, then shows the request-done message; XtAction hands it to Game.sendSms.
 */
package unnamed;

class ConfirmOtherAction implements Action
{
	final XtAction owner;
	
	ConfirmOtherAction(XtAction owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		Game.closeDialog();
		Game.showMessage(Strings.getInstance().requestDone);	
	}
}

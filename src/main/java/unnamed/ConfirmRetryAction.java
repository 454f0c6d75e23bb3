/*
 * Closes the dialog and then shows the request-sent message; it is built with a SendMeCodeAction
 * owner.
 */
package unnamed;

class ConfirmRetryAction implements Action
{
	final SendMeCodeAction owner;
	
	ConfirmRetryAction(SendMeCodeAction owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		Game.closeDialog();
		Game.showMessage(Strings.getInstance().requestSent);		
	}
}

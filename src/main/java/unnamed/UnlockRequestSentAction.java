package unnamed;

// Called when the UNLOCK text message has gone: says the request was sent
class UnlockRequestSentAction implements Action
{
	final UnlockAction owner;

	UnlockRequestSentAction(UnlockAction owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		// The dialog is closed before the message is shown.
		Game.closeDialog();
		Game.showMessage(Strings.getInstance().requestSent);
	}
}

package unnamed;

/**
 * Yes of the confirmation: leaves the channel named by the confirming action's owner, then closes
 * the dialog.
 */
class RemoveChannelAction implements Action
{
	final ConfirmRemoveChannelAction owner;
	
	RemoveChannelAction(ConfirmRemoveChannelAction owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		AppController.getInstance().leaveChannel(owner.owner.name);
		Game.closeDialog();
	}
}

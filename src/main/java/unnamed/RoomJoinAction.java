package unnamed;

/**
 * Yes of the room confirmation: enters the room with no password, then closes the dialog.
 */
class RoomJoinAction implements Action
{
	final ConfirmOpenAction owner;
	
	RoomJoinAction(ConfirmOpenAction owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		AppController.getInstance().enterRoom(owner.owner.name, null);
		Game.closeDialog();
	}
}

package unnamed;

class DeleteItemAction implements Action
{
	final ConfirmOpenAction owner;
	
	DeleteItemAction(ConfirmOpenAction owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		AppController.getInstance().sendMessage(owner.owner.name, null);
		Game.closeDialog();
	}
}

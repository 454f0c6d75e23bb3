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
		AppController.getInstance().delete(owner.owner.id, null);
		Game.closeDialog();
	}
}

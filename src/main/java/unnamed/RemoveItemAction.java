package unnamed;

class RemoveItemAction implements Action
{
	final ShowInfoAction2 owner;
	
	RemoveItemAction(ShowInfoAction2 owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		AppController.getInstance().remove(owner.owner.name);
		Game.closeDialog();
	}
}

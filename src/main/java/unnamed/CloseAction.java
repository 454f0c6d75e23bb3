package unnamed;

class CloseAction implements Action
{
    CloseAction(RecorderForm owner)
    {
    	this.owner = owner;
    }

    public void execute()
    {
        Game.closeDialog();
    }

    final RecorderForm owner;
}

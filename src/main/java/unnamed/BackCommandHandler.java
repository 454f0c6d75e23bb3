package unnamed;

// Back in the game menu: the screen's own back (the exit question at the top level)
class BackCommandHandler implements Action
{
	final GameMenuScreen owner;

	BackCommandHandler(GameMenuScreen owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		owner.onBack();
	}
}

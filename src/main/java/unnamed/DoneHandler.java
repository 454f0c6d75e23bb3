package unnamed;

// Done on the about form: back to the screen before
class DoneHandler implements Action
{
	final AboutForm owner;

	DoneHandler(AboutForm owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		// Game.goBack closes an open popup first, and otherwise returns to the screen history.
		Game.goBack();
	}
}

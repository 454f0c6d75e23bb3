package unnamed;

// Done on the about form: back to the screen before
class DoneHandler implements Action
{
	final SettingsForm owner;

	DoneHandler(SettingsForm owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		Game.goBack();
	}
}

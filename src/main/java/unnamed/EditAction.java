package unnamed;

// Edit on the config screen: the settings screen opens
class EditAction implements Action
{
	final ConfigScreen owner;

	EditAction(ConfigScreen owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		Game.openSettings();
	}
}

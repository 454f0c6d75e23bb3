package unnamed;

// Confirm on a screen of settings (the config screen, the contact screen): the settings are kept, the screen closes
class ConfirmAction implements Action
{
	final BaseScreen owner;

	ConfirmAction(BaseScreen owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		SettingsStore.getInstance().saveSettings();
		Game.goBack();
	}
}

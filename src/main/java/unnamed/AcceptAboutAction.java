package unnamed;

// Accept in the about dialog: the about form with the version and the help texts opens
class AcceptAboutAction implements Action
{
	final ShowAboutAction owner;

	AcceptAboutAction(ShowAboutAction owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		// The dialog is closed before the about form is shown.
		Game.closeDialog();
		new AboutForm().show();
	}
}

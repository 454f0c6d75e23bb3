package unnamed;

// Done on a profile: an edited status message of mine is saved on the server, then the form closes
class ProfileDoneHandler implements Action
{
	final ProfileForm owner;

	ProfileDoneHandler(ProfileForm owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		// The form is left whether or not anything changed.
		Game.goBack();
		if (owner.dirty)
		{
			// Cleared first, so a second Done saves nothing.
			owner.dirty = false;
			AppController.getInstance().setStatus(ProfileForm.getStatusLabel(owner).getText(), Game.userName);
			Game.showMessage(Strings.getInstance().savedText, 2);
		}
	}
}

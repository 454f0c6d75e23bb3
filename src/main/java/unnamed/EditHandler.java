package unnamed;

// Edit on my profile: the phone's text box opens on my status message; Done sends it
class EditHandler implements Action
{
	final ProfileForm owner;

	EditHandler(ProfileForm owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		TextField2 status = ProfileForm.getStatusLabel(owner);
		owner.clearSelection();
		status.setSelected(true);
		owner.dirty = true;
		status.onKey(-5);
	}
}

package unnamed;

// Delete on my profile: my status message is emptied; Done sends it
class DeleteHandler implements Action
{
	final ProfileForm owner;

	DeleteHandler(ProfileForm owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		ProfileForm.getStatusLabel(owner).setText("");
		owner.dirty = true;
		owner.repaint();
	}
}

package unnamed;

class SaveEditorAction implements Action
{
	final OpenEditorAction owner;
	
	SaveEditorAction(OpenEditorAction owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		owner.owner.clearSelection();
		Game.textInput.setSelected(true);
		owner.owner.focusMode = 0;
		MenuScreen.getSmileyPanel(owner.owner).setVisible(false);					
	}
}

package unnamed;

class CloseSmileyPanelAction implements Action
{
	final OpenSmileysAction owner;
	
	CloseSmileyPanelAction(OpenSmileysAction owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		// Other widgets are deselected first so the text input holds the only selection.
		owner.owner.clearSelection();
		Game.textInput.setSelected(true);
		owner.owner.focusMode = 0;
		MenuScreen.getSmileyPanel(owner.owner).setVisible(false);					
	}
}

package unnamed;

class SaveTextEditorAction implements Action
{

	final OpenEditorAction owner;
	
	SaveTextEditorAction(OpenEditorAction owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		UiManager.input.insert(SmileyTable.smileyTexts[MenuScreen.getSmileyPanel(owner.owner).selectedIndex]);
		UiManager.input.cursor += SmileyTable.smileyTexts[MenuScreen.getSmileyPanel(owner.owner).selectedIndex].length();
		owner.owner.clearSelection();
		UiManager.input.setSelected(true);
		owner.owner.focusMode = 0;
		MenuScreen.getSmileyPanel(owner.owner).setVisible(false);								
	}
}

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
		Game.textInput.insert(SmileyTable.smileyTexts[MenuScreen.getSmileyPanel(owner.owner).selectedIndex]);
		Game.textInput.cursor += SmileyTable.smileyTexts[MenuScreen.getSmileyPanel(owner.owner).selectedIndex].length();
		owner.owner.clearSelection();
		Game.textInput.setSelected(true);
		owner.owner.focusMode = 0;
		MenuScreen.getSmileyPanel(owner.owner).setVisible(false);								
	}
}

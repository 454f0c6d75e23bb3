package unnamed;

class InsertSmileyAction implements Action
{

	final OpenSmileysAction owner;
	
	InsertSmileyAction(OpenSmileysAction owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		Game.textInput.insert(SmileyTable.smileyTexts[MenuScreen.getSmileyPanel(owner.owner).selectedIndex]);
		// The cursor moves past the inserted text, so typing goes on after the smiley.
		Game.textInput.cursor += SmileyTable.smileyTexts[MenuScreen.getSmileyPanel(owner.owner).selectedIndex].length();
		owner.owner.clearSelection();
		// Focus goes back to the input and the picker is hidden.
		Game.textInput.setSelected(true);
		owner.owner.focusMode = 0;
		MenuScreen.getSmileyPanel(owner.owner).setVisible(false);								
	}
}

package unnamed;

class OpenEditorAction implements Action
{
	final MenuScreen owner;
	
	OpenEditorAction(MenuScreen owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		if (MenuScreen.getSmileyPanel(owner) == null)
		{
			// Create the smiley panel on demand.	
			MenuScreen.setSmileyPanel(owner, new SmileyPanel());
			owner.addItem(MenuScreen.getSmileyPanel(owner));
		}
		
		MenuScreen.getSmileyPanel(owner).setVisible(true);		
		MenuScreen.getSmileyPanel(owner).defaultKeyAction = new SaveEditorAction(this);
		MenuScreen.getSmileyPanel(owner).leftKeyAction = new SaveTextEditorAction(this);		
		owner.clearSelection();
		MenuScreen.getSmileyPanel(owner).setSelected(true);
		owner.focusMode = 4;
	}
}

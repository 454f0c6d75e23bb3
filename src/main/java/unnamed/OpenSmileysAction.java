package unnamed;

/**
 * Opens the smiley panel of a menu screen, made once and then kept, and moves the focus onto it.
 */
class OpenSmileysAction implements Action
{
	final MenuScreen owner;
	
	OpenSmileysAction(MenuScreen owner)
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
		// The key actions are set again every time the panel opens.
		MenuScreen.getSmileyPanel(owner).defaultKeyAction = new CloseSmileyPanelAction(this);
		MenuScreen.getSmileyPanel(owner).leftKeyAction = new InsertSmileyAction(this);		
		owner.clearSelection();
		MenuScreen.getSmileyPanel(owner).setSelected(true);
		owner.focusMode = 4;
	}
}

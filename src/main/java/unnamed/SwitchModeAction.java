package unnamed;

class SwitchModeAction implements Action
{
	final MenuScreen owner;
	
	SwitchModeAction(MenuScreen owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		if (MenuScreen.modeEnabled)
    	{
            if (owner.mode.equals(Texts.getInstance().primaryMode))
            {
            	AppController.getInstance().saveMode();
            	AppController.getInstance().applyMode();
            }
            else
            {
            	AppController.getInstance().applyMode();
            	AppController.getInstance().saveMode();
            	
				if (UiManager.activeScreen != null)
				{
					if (((BaseScreen) UiManager.activeScreen).shown)
						UiManager.activeScreen.setShown(false);
				}					            	
            }
    	}
		UiManager.closeScreen();
	}
}

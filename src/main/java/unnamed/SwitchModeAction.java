/*
 * When MenuScreen.modeEnabled is set, saves and applies the mode through AppController; the dialog
 * is closed in every case.
 */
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
            // Order depends on the owner's mode: in the primary mode it saves before applying,
            // otherwise it applies, saves, and hides a shown current screen.
            if (owner.mode.equals(Strings.getInstance().primaryMode))
            {
            	AppController.getInstance().saveMode();
            	AppController.getInstance().applyMode();
            }
            else
            {
            	AppController.getInstance().applyMode();
            	AppController.getInstance().saveMode();
            	
				if (Game.screen != null)
				{
					if (((BaseScreen) Game.screen).shown)
						Game.screen.setShown(false);
				}					            	
            }
    	}
		Game.closeDialog();
	}
}

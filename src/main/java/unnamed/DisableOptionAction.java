/*
 * Clears the shared Game.textInput enabled flag and redraws so the change appears on screen.
 */
package unnamed;

class DisableOptionAction implements Action
{
	final MenuScreen owner;
	
	DisableOptionAction(MenuScreen owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		 Game.textInput.enabled = false;
     	 Game.redraw();
	}
}

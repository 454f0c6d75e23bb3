/*
 * Sets the shared Game.textInput enabled flag and redraws the screen so it takes effect.
 */
package unnamed;

class EnableOptionAction implements Action
{
	final MenuScreen owner;
	
	EnableOptionAction(MenuScreen owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
	     Game.textInput.enabled = true;	 
	     Game.redraw();
	}
}

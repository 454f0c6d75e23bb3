/*
 * Action that only asks Game to redraw the screen when executed.
 */
package unnamed;

class RefreshAction3 implements Action
{
	final ContactScreen owner;
	
	RefreshAction3(ContactScreen owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		Game.redraw();
	}
}

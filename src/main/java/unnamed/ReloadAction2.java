/*
 * Action that asks the game to request contact groups.
 */
package unnamed;

class ReloadAction2 implements Action
{

	final ContactScreen owner;

	ReloadAction2(ContactScreen screen)
	{
		owner = screen;
	}

	public void execute()
	{
		Game.requestContactGroups();
	}
}

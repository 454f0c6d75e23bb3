/*
 * Checks the first MenuScreen option unless the second is already checked, then has the owner
 * refresh its options.
 */
package unnamed;

class SetGFlagAction implements Action
{
	final MenuScreen owner;
	
	SetGFlagAction(MenuScreen owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		if (!MenuScreen.secondOption.checked)
		    MenuScreen.firstOption.checked = true;
		
		owner.refreshOptions();
	}
}

/*
 * Checks the second MenuScreen option unless the first is already checked, then has the owner
 * refresh its options.
 */
package unnamed;

class SetHFlagAction implements Action
{
	final MenuScreen owner;
	
	SetHFlagAction(MenuScreen owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		if (!MenuScreen.firstOption.checked)
		    MenuScreen.secondOption.checked = true;
	
		owner.refreshOptions();
	}
}

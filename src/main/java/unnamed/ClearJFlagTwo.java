/*
 * Unchecks MenuScreen.extraOption when it is set and then has the owner menu refresh its options.
 */
package unnamed;

class ClearJFlagTwo implements Action
{
	final MenuScreen owner;
	
	ClearJFlagTwo(MenuScreen owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		if (MenuScreen.extraOption.checked)
	        MenuScreen.extraOption.checked = false;
	
		owner.refreshOptions();
	}
}

/*
 * Clears the static extra MenuScreen option if it is checked, then asks the owner to refresh
 * options.
 */
package unnamed;

class ClearJFlagThree implements Action
{
	final MenuScreen owner;
	
	ClearJFlagThree(MenuScreen owner)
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

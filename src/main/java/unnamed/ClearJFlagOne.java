/*
 * Unchecks the static extra MenuScreen option when checked, then refreshes the owner menu's
 * options.
 */
package unnamed;

class ClearJFlagOne implements Action
{
	final MenuScreen owner;
	
	ClearJFlagOne(MenuScreen owner)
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

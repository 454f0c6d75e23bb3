/*
 * Unchecks the static first MenuScreen option if it is set, then has the owner refresh its
 * options.
 */
package unnamed;

class ClearGFlagAction implements Action
{
	final MenuScreen owner;
	
	ClearGFlagAction(MenuScreen owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		if (MenuScreen.firstOption.checked)
		    MenuScreen.firstOption.checked = false;				
		
		owner.refreshOptions();
	}
}

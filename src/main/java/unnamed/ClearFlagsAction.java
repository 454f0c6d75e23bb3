/*
 * Unchecks all three static MenuScreen options, then asks the owner menu to refresh its options.
 */
package unnamed;

class ClearFlagsAction implements Action
{
	final MenuScreen owner;
	
	ClearFlagsAction(MenuScreen owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		MenuScreen.firstOption.checked = false;
		MenuScreen.secondOption.checked = false;
		MenuScreen.thirdOption.checked = false;
		
		owner.refreshOptions();
	}
}

/*
 * Clears the owning menu screen's first flag if enabled and always refreshes that screen.
 */
package unnamed;

class ClearFirstFlagHandler implements Action
{
	final MenuScreen owner;

	ClearFirstFlagHandler(MenuScreen owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		if(owner.firstFlag.enabled)
			owner.firstFlag.enabled = false;
		owner.refresh();
	}
}

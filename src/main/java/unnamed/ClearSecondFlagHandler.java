/*
 * Clears the owning menu screen's second flag if enabled, then refreshes the screen regardless.
 */
package unnamed;

class ClearSecondFlagHandler implements Action
{
	final MenuScreen owner;

	ClearSecondFlagHandler(MenuScreen owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		if(owner.secondFlag.enabled)
			owner.secondFlag.enabled = false;
		owner.refresh();
	}
}

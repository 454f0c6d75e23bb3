/*
 * Sets the second flag unless the first is already on, then refreshes the owner.
 */
package unnamed;

class SetSecondFlagHandler implements Action
{
	final MenuScreen owner;

	SetSecondFlagHandler(MenuScreen owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		if(!owner.firstFlag.enabled)
			owner.secondFlag.enabled = true;
		owner.refresh();
	}
}

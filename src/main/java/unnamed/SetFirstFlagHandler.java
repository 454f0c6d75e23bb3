/*
 * Sets the first flag unless the second is already on; always refreshes.
 */
package unnamed;

class SetFirstFlagHandler implements Action
{
	final MenuScreen owner;

	SetFirstFlagHandler(MenuScreen owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		if(!owner.secondFlag.enabled)
			owner.firstFlag.enabled = true;
		owner.refresh();
	}
}

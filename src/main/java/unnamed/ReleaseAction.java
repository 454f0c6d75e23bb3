/*
 * Action that releases its owner channel through the static Channel.release when executed.
 */
package unnamed;

class ReleaseAction implements Action
{
	final Channel owner;
	
	ReleaseAction(Channel owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		Channel.release(owner);
	}
}

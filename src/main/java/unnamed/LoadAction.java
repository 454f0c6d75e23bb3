/*
 * Action that triggers a contact list request through Game.requestContactList when executed.
 */
package unnamed;

class LoadAction implements Action
{
	final ContactScreen owner;
	
	LoadAction(ContactScreen owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		Game.requestContactList();
	}
}

/*
 * Action whose execute step hands navigation to Game.goBack.
 */
package unnamed;

class BackAction implements Action
{
	final BaseScreen owner;
	
	BackAction(BaseScreen owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		Game.goBack();
	}
}

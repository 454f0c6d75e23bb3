/*
 * Action that, when executed, closes the dialog through Game.closeDialog.
 */
package unnamed;

class CancelAction implements Action
{
	final MenuScreen owner;
	
	CancelAction(MenuScreen owner)
	{
		this.owner = owner;
	}

	public void execute()
	{
		Game.closeDialog();
	}
}

/*
 * An action that closes the current dialog. The stored owner plays no part in it.
 */
package unnamed;

class CloseAction implements Action
{
    CloseAction(Object owner)
    {
    	this.owner = owner;
    }

    public void execute()
    {
        Game.closeDialog();
    }

    final Object owner;
}

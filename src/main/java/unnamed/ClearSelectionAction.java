/*
 * Clears the owner's active menu, then adds every export option to the list and sends key 13 to
 * the owner after each addition.
 */
package unnamed;

class ClearSelectionAction implements Action
{
	ClearSelectionAction(ListScreen screen)
    {
owner = screen;
    }

    @Override
	public void execute()
    {
owner.activeMenu = null;
for(int i = 0; i < Game.exportOptions.length; i++)
        {
owner.addItem(Game.exportOptions[i]);
owner.handleKey(13, -1);
        }

    }

    final ListScreen owner;
}

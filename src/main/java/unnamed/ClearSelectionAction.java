package unnamed;

class ClearSelectionAction implements Action
{
	ClearSelectionAction(GameListScreen screen)
    {
owner = screen;
    }

    @Override
	public void execute()
    {
owner.activeMenu = null;
for(int i = 0; i < Game.pendingItems.length; i++)
        {
owner.addItem(Game.pendingItems[i]);
owner.handleKey(13, -1);
        }

    }

    final GameListScreen owner;
}

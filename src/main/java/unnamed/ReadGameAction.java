/*
 * Opens the list's selected GameItem through AppController. It copies the item's name, id and
 * info, and the name of the current group, into shared static state.
 */
package unnamed;

class ReadGameAction implements Action
{
    ReadGameAction(ListScreen v)
    {
        owner = v;
    }

    public void execute()
    {
        Game.showProgress();
        GameItem item = (GameItem)owner.items.getSelected();
        Options.gameRequested = true;
        AppController.getInstance().openGame(item.id);
        CurrentGame.name = item.name;
        CurrentGame.id = item.id;
        Navigation.tabTitle = owner.items.getCurrent().getName();
        CurrentGame.info = item.getInfo();
    }

    final ListScreen owner;
}

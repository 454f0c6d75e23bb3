/*
 * Action that switches to the me screen tab, loading the current user's data and selecting its
 * start tab the first time.
 */
package unnamed;

class MeScreenAction
    implements Action
{

    final ContactScreen owner;

    MeScreenAction(ContactScreen screen)
    {
        owner = screen;
    }

    public void execute()
    {
        if (Game.meData == null)
        {
            // Loading must come first, since select is then called on the data it sets.
            Game.loadMe(Game.userName, true, (short)1, null);
            Game.meData.select(Game.meStartTab, 0);
            Game.getTabStrip().selectTabByName("meScreen");
        } else
        {
            Game.getTabStrip().selectTabByName("meScreen");
        }
    }
}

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
            Game.loadMe(Game.meId, true, (short)1, null);
            Game.meData.select(Game.meStartTab, 0);
            Game.screens.show("meScreen");
        } else
        {
            Game.screens.show("meScreen");
        }
    }
}

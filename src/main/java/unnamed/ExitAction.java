package unnamed;

class ExitAction
    implements Action
{

    final ContactScreen owner;

    ExitAction(ContactScreen screen)
    {
        owner = screen;
    }

    public void execute()
    {
        if (Game.session == null)
        {
            Game.clearPending();
            AppController.getInstance().disconnect();
        } else
        {
            Game.showOffers((Offer[])null);
        }
    }
}

/*
 * Action that disconnects when outside any room, or shows the offer list while inside one.
 */
package unnamed;

class ExitAction
    implements Action
{

    final BaseScreen owner;

    ExitAction(BaseScreen screen)
    {
        owner = screen;
    }

    public void execute()
    {
        // Pending state is cleared before the controller disconnects.
        if (Game.enteredRoom == null)
        {
            Game.clearPending();
            AppController.getInstance().disconnect();
        } else
        {
            Game.showOffers((Offer[])null);
        }
    }
}

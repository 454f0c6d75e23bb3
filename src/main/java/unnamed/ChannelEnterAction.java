package unnamed;

class ChannelEnterAction implements Action
{

    public void execute()
    {
        // Enters the channel with no password, then goes back a screen.
        AppController.getInstance().enterRoom(owner.owner.name, null);        
        Game.goBack();
    }

    final ChannelMenuAction owner;

    ChannelEnterAction(ChannelMenuAction owner)
    {
        this.owner = owner;
    }
}

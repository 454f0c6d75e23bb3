package unnamed;

class ChannelSendAction implements Action
{

    public void execute()
    {
        AppController.getInstance().joinChannel(owner.owner.name);        
        Game.goBack();
    }

    final ChannelMenuAction owner;

    ChannelSendAction(ChannelMenuAction owner)
    {
        this.owner = owner;
    }
}

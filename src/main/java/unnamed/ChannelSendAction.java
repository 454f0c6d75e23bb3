package unnamed;

class ChannelSendAction implements Action
{

    public void execute()
    {
        AppController.getInstance().sendMessage(owner.owner.name, null);        
        Game.goBack();
    }

    final ChannelMenuAction owner;

    ChannelSendAction(ChannelMenuAction owner)
    {
        this.owner = owner;
    }
}

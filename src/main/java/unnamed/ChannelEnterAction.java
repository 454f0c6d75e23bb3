package unnamed;

class ChannelEnterAction implements Action
{

    public void execute()
    {
        AppController.getInstance().sendMessage(owner.owner.name, null);        
        Game.goBack();
    }

    final ChannelMenuAction owner;

    ChannelEnterAction(ChannelMenuAction owner)
    {
        this.owner = owner;
    }
}

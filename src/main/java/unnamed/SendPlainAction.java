package unnamed;

class SendPlainAction implements Action
{


    public void execute()
    {
        AppController.getInstance().sendMessage(owner.owner.name, null);        
        Game.goBack();
    }

    final ChannelSendMenuAction owner;

    SendPlainAction(ChannelSendMenuAction owner)
    {
        this.owner = owner;
    }
}

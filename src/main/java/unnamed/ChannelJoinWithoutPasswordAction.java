package unnamed;

class ChannelJoinWithoutPasswordAction implements Action
{


    public void execute()
    {
        // Enters the room with a null password, then goes back a screen.
        AppController.getInstance().enterRoom(owner.owner.name, null);        
        Game.goBack();
    }

    final ChannelSendMenuAction owner;

    ChannelJoinWithoutPasswordAction(ChannelSendMenuAction owner)
    {
        this.owner = owner;
    }
}

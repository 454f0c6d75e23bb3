package unnamed;

class ChannelJoinWithPasswordAction implements Action
{

    public void execute()
    {
        // The text in the shared text input is sent as the channel password.
        AppController.getInstance().enterRoom(owner.owner.owner.name, Game.textInput.getText());
        Game.goBack();
    }

    final ChannelPasswordPromptAction owner;

    ChannelJoinWithPasswordAction(ChannelPasswordPromptAction owner)
    {
        this.owner = owner;
    }
}

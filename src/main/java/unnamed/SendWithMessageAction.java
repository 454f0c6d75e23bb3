package unnamed;

class SendWithMessageAction implements Action
{

    public void execute()
    {
        AppController.getInstance().sendMessage(owner.owner.owner.name, Game.textInput.getText());
        Game.goBack();
    }

    final ServerVersionAction owner;

    SendWithMessageAction(ServerVersionAction owner)
    {
        this.owner = owner;
    }
}

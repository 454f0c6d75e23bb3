package unnamed;

class RetryLoginAction implements Action
{
    RetryLoginAction(LoginAction login)
    {
        owner = login;
    }

    public void execute()
    {
        Game.closeDialog();
        LoginAction.getOwner(owner).setWaiting(false);
    }

    final LoginAction owner;

}

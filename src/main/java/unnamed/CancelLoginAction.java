package unnamed;

class CancelLoginAction implements Action
{
    CancelLoginAction(LoginAction login)
    {
        owner = login;
    }

    public void execute()
    {
        // The dialog closes first, then the login owner stops waiting.
        Game.closeDialog();
        LoginAction.getOwner(owner).setWaiting(false);
    }

    final LoginAction owner;

}

package unnamed;

class LogoutAction2 implements Action
{
    final LoginScreen owner;
    LogoutAction2(LoginScreen account)
    {
        owner = account;
    }

    public void execute()
    {
        Game.showProgress();
        AppController.getInstance().logout();
    }

}

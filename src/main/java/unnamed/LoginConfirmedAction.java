package unnamed;

// OK of the warning shown before a Yahoo sign-in: sign in
class LoginConfirmedAction implements Action
{
    LoginConfirmedAction(LoginAction login, String username, String password, short type)
    {
        owner = login;
        this.username = username;
        this.password = password;
        this.type = type;
    }

    public void execute()
    {
        Game.closeDialog();
        AppController.getInstance().loginSubAccount(username, password, type);
    }

    final LoginAction owner;
    private final String username;
    private final String password;
    private final short type;
}

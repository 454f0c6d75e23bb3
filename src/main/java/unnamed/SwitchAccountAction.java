package unnamed;

// Signs in again as the name on the screen: asks its password, then PasswordLoginAction signs in
class SwitchAccountAction implements Action
{
    final LoginScreen owner;

    SwitchAccountAction(LoginScreen owner)
    {
        this.owner = owner;
    }

    public void execute()
    {
        // The name is lowercased first, so it reaches PasswordCheckAction the same whatever case
        // was typed.
        LoginScreen.login = owner.nameField.getText().toLowerCase();
        LoginScreen.account = owner.mode;
        LoginScreen.passwordSaved = LoginScreen.getRememberBox(owner).checked;
        new PasswordCheckAction(owner).execute();
    }
}

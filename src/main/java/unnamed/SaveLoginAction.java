package unnamed;

// Keeps the name, password and flags of the screen without signing in
class SaveLoginAction implements Action
{
    final LoginScreen owner;

    SaveLoginAction(LoginScreen owner)
    {
        this.owner = owner;
    }

    public void execute()
    {
        LoginAction.saveLogin(owner, owner.mode, owner.nameField.getText().toLowerCase(), owner.messageField.getText());
        Game.showMessage(Strings.getInstance().savedText);
    }
}

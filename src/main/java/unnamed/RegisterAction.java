package unnamed;

class RegisterAction implements Action
{
    RegisterAction(AccountScreen form)
    {
        owner = form;
    }

    public void execute()
    {
        String as[] = {
            Texts.getInstance().accept,
            Texts.getInstance().cancel
        };
        Action aod[] = {
            new ChangePasswordAction(this), Ui.closeAction
        };
        Ui.closeInput();
        Ui.showDialog(Texts.getInstance().changePasswordTitle, as, aod, 8);
    }

    final AccountScreen owner;
}

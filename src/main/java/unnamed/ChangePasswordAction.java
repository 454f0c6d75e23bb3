package unnamed;

class ChangePasswordAction implements Action
{
    ChangePasswordAction(RegisterAction account)
    {
        owner = account;
    }

    public void execute()
    {
        if(Ui.firstInput.getText() == null || Ui.firstInput.getText().length() <= 0)
        {
            Ui.showTimedMessage(Texts.getInstance().fieldEmpty, 5);
            return;
        }
        if(Ui.secondInput.getText() == null || Ui.secondInput.getText().length() <= 0)
        {
            Ui.showTimedMessage(Texts.getInstance().fieldEmpty, 5);
            return;
        }
        if(Ui.thirdInput.getText() == null || Ui.thirdInput.getText().length() <= 0)
        {
            Ui.showTimedMessage(Texts.getInstance().fieldEmpty, 5);
            return;
        }
        if(!Ui.secondInput.getText().equals(Ui.thirdInput.getText()))
        {
            Ui.showTimedMessage(Texts.getInstance().passwordMismatch, 5);
            return;
        }
        if(Ui.secondInput.getText().length() < 6)
        {
            Ui.showTimedMessage(Texts.getInstance().passwordTooShort, 5);
            return;
        }
        if(!Ui.firstInput.getText().equals(Ui.secondInput.getText()))
        {
            Ui.showProgress(Texts.getInstance().changingPassword);
            Ui.passwordChangePending = true;
            Requests.getInstance().changePassword(Ui.firstInput.getText(), Ui.secondInput.getText());
        } else
        {
            Ui.closeDialog();
        }
    }

    final RegisterAction owner;
}

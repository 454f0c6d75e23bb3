/*
 * Checks a password-change dialog and, once its three fields pass, hands the change to
 * AppController. The fields are Game's shared inputs: textInput goes out as the first argument,
 * and secondaryInput, which thirdInput must repeat, goes out as the second. Each failed check
 * shows a message for the first problem found and stops there.
 */
package unnamed;

class ChangePasswordAction implements Action
{
    ChangePasswordAction(ChangePasswordPromptAction account)
    {
        owner = account;
    }

    public void execute()
    {
        if(Game.textInput.getText() == null || Game.textInput.getText().length() <= 0)
        {
            Game.showMessage(Strings.getInstance().fieldEmpty, 5);
            return;
        }
        if(Game.secondaryInput.getText() == null || Game.secondaryInput.getText().length() <= 0)
        {
            Game.showMessage(Strings.getInstance().fieldEmpty, 5);
            return;
        }
        if(Game.thirdInput.getText() == null || Game.thirdInput.getText().length() <= 0)
        {
            Game.showMessage(Strings.getInstance().fieldEmpty, 5);
            return;
        }
        if(!Game.secondaryInput.getText().equals(Game.thirdInput.getText()))
        {
            Game.showMessage(Strings.getInstance().passwordMismatch, 5);
            return;
        }
        // Only the new value is length-checked: five characters fail and six pass.
        if(Game.secondaryInput.getText().length() < 6)
        {
            Game.showMessage(Strings.getInstance().passwordTooShort, 5);
            return;
        }
        // When the new value equals the first field, nothing would change, so the dialog just
        // closes and no request is sent.
        if(!Game.textInput.getText().equals(Game.secondaryInput.getText()))
        {
            Game.showProgress(Strings.getInstance().changingPassword);
            Game.passwordChangePending = true;
            AppController.getInstance().changePassword(Game.textInput.getText(), Game.secondaryInput.getText());
        } else
        {
            Game.closeDialog();
        }
    }

    final ChangePasswordPromptAction owner;
}

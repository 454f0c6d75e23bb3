package unnamed;

class ChangePasswordPromptAction implements Action
{
    ChangePasswordPromptAction(ContactScreen form)
    {
        owner = form;
    }

    public void execute()
    {
        String as[] = {
            Strings.getInstance().accept,
            Strings.getInstance().cancel
        };
        Action aod[] = {
            new ChangePasswordAction(this), Game.cancelAction
        };
        // The open dialog is replaced by a confirmation: Accept runs ChangePasswordAction, Cancel
        // the shared cancel action.
        Game.closeDialog();
        Game.showDialog(Strings.getInstance().changePasswordTitle, as, aod, 8);
    }

    final ContactScreen owner;
}

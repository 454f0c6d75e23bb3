package unnamed;

class ConfirmDialogAction implements Action
{
    ConfirmDialogAction(LoginScreen account)
    {
        owner = account;
    }

    public void execute()
    {
        String exit_cmds[] = {
                	Texts.getInstance().ok,
            Texts.getInstance().cancel
        };
        Action exit_cmds_act[] = {
            new ConfirmedAction(this), Ui.closeAction
        };
        Ui.showDialog(Texts.getInstance().confirmMessage, exit_cmds, exit_cmds_act, 4);
    }

    final LoginScreen owner;
}

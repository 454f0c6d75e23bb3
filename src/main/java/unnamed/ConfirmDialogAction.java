/*
 * Opens a confirmation dialog: its OK button runs an AddAccountAction and its cancel button runs
 * Game's shared cancel action.
 */
package unnamed;

class ConfirmDialogAction implements Action
{
    ConfirmDialogAction(LoginScreen account)
    {
        owner = account;
    }

    public void execute()
    {
        // Labels and actions pair by index, so both arrays must keep the same order.
        String exit_cmds[] = {
                	Strings.getInstance().ok,
            Strings.getInstance().cancel
        };
        Action exit_cmds_act[] = {
            new AddAccountAction(this), Game.cancelAction
        };
        Game.showDialog(Strings.getInstance().confirmMessage, exit_cmds, exit_cmds_act, 4);
    }

    final LoginScreen owner;
}

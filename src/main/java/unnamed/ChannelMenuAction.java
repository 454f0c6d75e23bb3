package unnamed;

class ChannelMenuAction implements Action
{

    public void execute()
    {
        String[] items = {
            Strings.getInstance().okLabel, Strings.getInstance().cancelLabel
        };
        Action[] acts = {
            (new ChannelSendAction(this)), AppHelper.cancelAction
        };
        
        AppHelper.showMenu(Strings.getInstance().joinTitle, items, acts, 1);
    }

    final Channel owner;

    ChannelMenuAction(Channel owner)
    {
        this.owner = owner;
    }
}

/*
 * Shows an OK/Cancel dialog titled joinTitle for a channel. OK runs a ChannelEnterAction given
 * this action, whose owner field holds the channel.
 */
package unnamed;

class ChannelMenuAction implements Action
{

    public void execute()
    {
        String[] items = {
            Strings.getInstance().okLabel, Strings.getInstance().cancelLabel
        };
        Action[] acts = {
            (new ChannelEnterAction(this)), Game.cancelAction
        };
        
        Game.showDialog(Strings.getInstance().joinTitle, items, acts, 1);
    }

    final Channel owner;

    ChannelMenuAction(Channel owner)
    {
        this.owner = owner;
    }
}

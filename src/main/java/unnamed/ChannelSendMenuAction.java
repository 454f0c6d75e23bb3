/*
 * Asks for confirmation before joining a channel. A channel of type 2 leads to
 * ChannelPasswordPromptAction, and any other type to ChannelJoinWithoutPasswordAction. Both
 * dialogs use channelMenuTitle and OK/Cancel. Each follow-up action gets this action, and through
 * it reaches owner.
 */
package unnamed;

class ChannelSendMenuAction implements Action
{

    public void execute()
    {
        if(owner.type == 2)
        {
            String[] items = {
                Strings.getInstance().okLabel, Strings.getInstance().cancelLabel
            };
            Action[] acts = {
                (new ChannelPasswordPromptAction(this)), Game.cancelAction
            };
            
            Game.showDialog(Strings.getInstance().channelMenuTitle, items, acts, 1);
        } else
        {
        	String[] items = new String[] {
               Strings.getInstance().okLabel, Strings.getInstance().cancelLabel
            };
			Action[] acts = new Action[] {
               new ChannelJoinWithoutPasswordAction(this), Game.cancelAction
            };
            Game.showDialog(Strings.getInstance().channelMenuTitle, items, acts, 1);
        }
    }

    final Channel owner;

    ChannelSendMenuAction(Channel owner)
    {
        this.owner = owner;
    }
}

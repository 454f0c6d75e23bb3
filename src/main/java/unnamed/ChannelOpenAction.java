/*
 * Clears pending dialogs and marks the channel dirty. It then requests the channel list if this is
 * the local default channel, or else that channel by name.
 */
package unnamed;

class ChannelOpenAction implements Action
{

    public void execute()
    {
        Game.clearPending();
        owner.dirty = true;
        if(owner.name.equals(Game.defaultChannel) && Channel.isLocal(owner))
            AppController.getInstance().requestList(0, true);
        else
            AppController.getInstance().requestChannel(owner.name, 0, true);
    }

    final Channel owner;

    ChannelOpenAction(Channel owner)
    {
        this.owner = owner;
    }
}

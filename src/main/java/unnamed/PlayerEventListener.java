package unnamed;

import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

// The recorded video has played to its end: back to the commands of a recorded clip
class PlayerEventListener implements PlayerListener
{
    PlayerEventListener(MediaForm owner)
    {
        this.owner = owner;
    }

    public void playerUpdate(Player player, String event, Object eventData)
    {
        if(event.equals("endOfMedia"))
        {
            player.close();
            MediaForm.setPlayer(owner, null);
            owner.deleteAll();
            owner.append(Strings.getInstance().idleText);
            MediaForm.clearCommandsOf(owner);
            owner.addCommand(MediaForm.getPlayCommand(owner));
            owner.addCommand(MediaForm.getRenameCommand(owner));
            if(owner.saveEnabled)
                owner.addCommand(MediaForm.getSaveCommand(owner));
            owner.addCommand(MediaForm.getSendCommand(owner));
            owner.addCommand(MediaForm.getShareCommand(owner));
            owner.addCommand(MediaForm.getStartCommand(owner));
            owner.addCommand(MediaForm.getCloseCommand(owner));
            if(MediaForm.getVolumeControl(owner) != null)
                MediaForm.getVolumeControl(owner).setLevel(100);
        }
    }

    final MediaForm owner;
}

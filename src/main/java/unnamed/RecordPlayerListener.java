package unnamed;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

class RecordPlayerListener implements PlayerListener
{
    RecordPlayerListener(RecorderForm owner)
    {
		this.owner = owner;
    }

    public void playerUpdate(Player player, String event, Object eventData)
    {
        if(event.equals("endOfMedia"))
        {
        	((Form)owner).deleteAll();
        	((Form)owner).append((new StringBuffer(String.valueOf(Strings.getInstance().recordedSize))).append(" ").append(owner.data.length / 1024).append("KB").append(Strings.getInstance().duration).append(" ").append(String.valueOf(System.currentTimeMillis() - RecorderForm.getStartTime(owner))).append(" ms").toString());
        	RecorderForm.clearCommandsOf(owner);
            ((Displayable)owner).addCommand(RecorderForm.getCmdPlay(owner));
            ((Displayable)owner).addCommand(RecorderForm.getCmdRecord(owner));
            ((Displayable)owner).addCommand(RecorderForm.getCmdEdit(owner));
            if(owner.canSave)
                ((Displayable)owner).addCommand(RecorderForm.getCmdSave(owner));
            ((Displayable)owner).addCommand(RecorderForm.getCmdSend(owner));
            ((Displayable)owner).addCommand(RecorderForm.getCmdOptions(owner));
            ((Displayable)owner).addCommand(RecorderForm.getCmdBack(owner));
            if(RecorderForm.getVolumeControl(owner) != null)
            	RecorderForm.getVolumeControl(owner).setLevel(100);
        }
    }

    final RecorderForm owner;

}

/*
 * Watches playback of a recording. When playback reaches the end, it rebuilds the form with the
 * recorded size and elapsed time and restores the full command set.
 */
package unnamed;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

class RecordPlayerListener implements PlayerListener
{
    RecordPlayerListener(RecordForm owner)
    {
		this.owner = owner;
    }

    public void playerUpdate(Player player, String event, Object eventData)
    {
        if(event.equals("endOfMedia"))
        {
        	((Form)owner).deleteAll();
        	((Form)owner).append((new StringBuffer(String.valueOf(Strings.getInstance().recordedSize))).append(" ").append(owner.data.length / 1024).append("KB").append(Strings.getInstance().duration).append(" ").append(String.valueOf(System.currentTimeMillis() - RecordForm.getStartTime(owner))).append(" ms").toString());
        	RecordForm.clearCommandsOf(owner);
            ((Displayable)owner).addCommand(RecordForm.getCmdPlay(owner));
            ((Displayable)owner).addCommand(RecordForm.getCmdRecord(owner));
            ((Displayable)owner).addCommand(RecordForm.getCmdEdit(owner));
            // Save is offered only when the form allows saving.
            if(owner.canSave)
                ((Displayable)owner).addCommand(RecordForm.getCmdSave(owner));
            ((Displayable)owner).addCommand(RecordForm.getCmdSend(owner));
            ((Displayable)owner).addCommand(RecordForm.getCmdOptions(owner));
            ((Displayable)owner).addCommand(RecordForm.getCmdBack(owner));
            // Volume is set back to 100 only when the form has a volume control.
            if(RecordForm.getVolumeControl(owner) != null)
            	RecordForm.getVolumeControl(owner).setLevel(100);
        }
    }

    final RecordForm owner;

}

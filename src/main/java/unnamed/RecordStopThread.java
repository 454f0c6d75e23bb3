/*
 * Ends an active capture and turns it into the form's data. It stops and commits the
 * RecordControl, closes the player, copies the captured bytes into the form's data field, then
 * shows size and time with the full command set.
 */
package unnamed;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

class RecordStopThread extends Thread
{
    RecordStopThread(RecordForm owner)
    {
    	this.owner = owner;
    }

    public void run()
    {
        try
        {
        	// commit comes after stopRecord and before the stream is read, so the stream holds the
        	// finished recording.
        	RecordForm.getRecordControl(owner).stopRecord();
        	RecordForm.getRecordControl(owner).commit();
        	RecordForm.getPlayer(owner).close();
        	RecordForm.setPlayer(owner, null);
			
        	// data holds the whole recording, which SelectNameAction later passes to
        	// AppController.save.
        	owner.data = RecordForm.getOutputStream(owner).toByteArray();
            ((Form)owner).deleteAll();
            ((Form)owner).append((new StringBuffer(String.valueOf(Strings.getInstance().recordedSize))).append(" ").append(owner.data.length / 1024).append("KB").append(Strings.getInstance().duration).append(" ").append(String.valueOf(System.currentTimeMillis() - RecordForm.getStartTime(owner))).append(" ms").toString());
            // The same command set RecordPlayerListener restores when playback ends, with Save
            // only when canSave is set.
            RecordForm.clearCommandsOf(owner);
            ((Displayable)owner).addCommand(RecordForm.getCmdPlay(owner));
            ((Displayable)owner).addCommand(RecordForm.getCmdRecord(owner));
            ((Displayable)owner).addCommand(RecordForm.getCmdEdit(owner));
            if(owner.canSave)
                ((Displayable)owner).addCommand(RecordForm.getCmdSave(owner));
            ((Displayable)owner).addCommand(RecordForm.getCmdSend(owner));
            ((Displayable)owner).addCommand(RecordForm.getCmdOptions(owner));
            ((Displayable)owner).addCommand(RecordForm.getCmdBack(owner));
        } catch(Throwable throwable)
        {
        	// the recording is lost: the microphone goes, and the recorder offers to record again
        	if(RecordForm.getPlayer(owner) != null)
        		RecordForm.getPlayer(owner).close();
        	RecordForm.setPlayer(owner, null);
        	((Form)owner).deleteAll();
        	((Form)owner).append(Strings.getInstance().recordError);
        	RecordForm.clearCommandsOf(owner);
        	((Displayable)owner).addCommand(RecordForm.getCmdRecord(owner));
        	((Displayable)owner).addCommand(RecordForm.getCmdBack(owner));
        }
    }

    final RecordForm owner;
}

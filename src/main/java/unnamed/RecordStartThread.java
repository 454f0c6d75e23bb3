/*
 * Starts audio capture from its own thread. It shows a recording notice and creates a capture
 * player, then connects the player's RecordControl to a new in-memory stream. It then records the
 * start time, starts recording and leaves a single command on the form.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Controllable;
import javax.microedition.media.Manager;
import javax.microedition.media.control.RecordControl;

class RecordStartThread extends Thread
{
    RecordStartThread(RecordForm owner)
    {
    	this.owner = owner;
    }

    public void run()
    {
        try
        {
        	((Form)owner).deleteAll();
        	((Form)owner).append(Strings.getInstance().recording);
            try
            {
            	RecordForm.setPlayer(owner, Manager.createPlayer((new StringBuffer("capture://audio?encoding=")).append(TextUtil.getMimeType((short)13)).toString()));
            } catch(Throwable throwable) {
            	RecordForm.setPlayer(owner, Manager.createPlayer("capture://audio"));
            }
        	// The order matters: the player must be realized before its RecordControl can be
        	// fetched, and the stream must be set before recording starts.
        	RecordForm.getPlayer(owner).realize();
        	RecordForm.setRecordControl(owner, (RecordControl)((Controllable)RecordForm.getPlayer(owner)).getControl("RecordControl"));
        	RecordForm.setOutputStream(owner, new ByteArrayOutputStream());
        	RecordForm.getRecordControl(owner).setRecordStream(RecordForm.getOutputStream(owner));
        	RecordForm.getPlayer(owner).prefetch();
        	// The start time is taken just before recording begins. RecordStopThread and
        	// RecordPlayerListener subtract it to show the duration.
        	RecordForm.setStartTime(owner, System.currentTimeMillis());
        	RecordForm.getRecordControl(owner).startRecord();
        	RecordForm.getPlayer(owner).start();
        	RecordForm.clearCommandsOf(owner);
            ((Displayable)owner).addCommand(RecordForm.getCmdOpen(owner));
        } catch(Throwable throwable1)
        {
        	// the microphone that could not record goes
        	if(RecordForm.getPlayer(owner) != null)
        		RecordForm.getPlayer(owner).close();
        	RecordForm.setPlayer(owner, null);
        	((Form)owner).deleteAll();
            ((Displayable)owner).removeCommand(RecordForm.getCmdRecord(owner));
        	((Form)owner).append(Strings.getInstance().recordError);
        }
    }

    final RecordForm owner;
}

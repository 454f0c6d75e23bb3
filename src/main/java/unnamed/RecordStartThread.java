package unnamed;

import java.io.ByteArrayOutputStream;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Controllable;
import javax.microedition.media.Manager;
import javax.microedition.media.control.RecordControl;

class RecordStartThread extends Thread
{
    RecordStartThread(RecorderForm owner)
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
            	RecorderForm.setPlayer(owner, Manager.createPlayer((new StringBuffer("capture://audio?encoding=")).append(Resources.getString((short)13)).toString()));
            } catch(Throwable throwable) {
            	RecorderForm.setPlayer(owner, Manager.createPlayer("capture://audio"));
            }
        	RecorderForm.getPlayer(owner).realize();
        	RecorderForm.setRecordControl(owner, (RecordControl)((Controllable)RecorderForm.getPlayer(owner)).getControl("RecordControl"));
        	RecorderForm.setOutputStream(owner, new ByteArrayOutputStream());
        	RecorderForm.getRecordControl(owner).setRecordStream(RecorderForm.getOutputStream(owner));
        	RecorderForm.getPlayer(owner).prefetch();
        	RecorderForm.setStartTime(owner, System.currentTimeMillis());
        	RecorderForm.getRecordControl(owner).startRecord();
        	RecorderForm.getPlayer(owner).start();
        	RecorderForm.clearCommandsOf(owner);
            ((Displayable)owner).addCommand(RecorderForm.getCmdOpen(owner));
        } catch(Throwable throwable1)
        {
        	((Form)owner).deleteAll();
            ((Displayable)owner).removeCommand(RecorderForm.getCmdRecord(owner));
        	((Form)owner).append(Strings.getInstance().recordError);
        }
    }

    final RecorderForm owner;
}

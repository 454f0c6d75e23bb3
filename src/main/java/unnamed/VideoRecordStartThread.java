package unnamed;

import java.io.ByteArrayOutputStream;

import javax.microedition.lcdui.Item;
import javax.microedition.media.Manager;
import javax.microedition.media.control.RecordControl;
import javax.microedition.media.control.VideoControl;

// Starts recording a video from the camera, showing its picture; the only command left is the one that stops it
class VideoRecordStartThread extends Thread
{
    VideoRecordStartThread(MediaForm owner)
    {
        this.owner = owner;
    }

    public void run()
    {
        try
        {
            // This runs on its own thread, away from the UI thread, because the camera calls can
            // block.
            owner.deleteAll();
            owner.append(Strings.getInstance().videoRecordingText());
            try
            {
                // If no player can be made with the named encoding, the plain capture locator is
                // tried.
                MediaForm.setPlayer(owner, Manager.createPlayer("capture://video?encoding=" + TextUtil.getMimeType((short)10)));
            } catch(Throwable throwable) {
                MediaForm.setPlayer(owner, Manager.createPlayer("capture://video"));
            }
            MediaForm.getPlayer(owner).realize();
            // Without a VideoControl, recording still goes on but no picture is shown on the form.
            VideoControl videoControl = (VideoControl)MediaForm.getPlayer(owner).getControl("VideoControl");
            if(videoControl != null)
            {
                Item viewfinder = (Item)videoControl.initDisplayMode(VideoControl.USE_GUI_PRIMITIVE, null);
                viewfinder.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_EXPAND);
                owner.append(viewfinder);
            }
            // Order matters: the record stream is set before prefetch and startRecord. The start
            // time is taken just before recording, and the stop thread's duration counts from it.
            MediaForm.setRecordControl(owner, (RecordControl)MediaForm.getPlayer(owner).getControl("RecordControl"));
            MediaForm.setOutputStream(owner, new ByteArrayOutputStream());
            MediaForm.getRecordControl(owner).setRecordStream(MediaForm.getOutputStream(owner));
            MediaForm.getPlayer(owner).prefetch();
            MediaForm.setStartTime(owner, System.currentTimeMillis());
            MediaForm.getRecordControl(owner).startRecord();
            MediaForm.getPlayer(owner).start();
            // Only the stop command stays, so a second recording cannot be started over this one.
            MediaForm.clearCommandsOf(owner);
            owner.addCommand(MediaForm.getRecordCommand(owner));
        } catch(Throwable throwable)
        {
            // the camera that could not record goes
            if(MediaForm.getPlayer(owner) != null)
                MediaForm.getPlayer(owner).close();
            MediaForm.setPlayer(owner, null);
            owner.deleteAll();
            // Only the start command is removed; any other commands stay as they were.
            owner.removeCommand(MediaForm.getStartCommand(owner));
            owner.append(Strings.getInstance().errorText);
        }
    }

    final MediaForm owner;
}

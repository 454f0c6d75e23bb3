package unnamed;

// Stops the video recording: keeps the clip, lets the camera go and offers what can be done with the clip
class VideoRecordStopThread extends Thread
{
    VideoRecordStopThread(MediaForm owner)
    {
        this.owner = owner;
    }

    public void run()
    {
        try
        {
            // commit after stopRecord writes the finished clip into the stream before its bytes
            // are taken.
            MediaForm.getRecordControl(owner).stopRecord();
            MediaForm.getRecordControl(owner).commit();
            owner.data = MediaForm.getOutputStream(owner).toByteArray();
            // The player is closed only after the bytes have been copied out.
            MediaForm.getPlayer(owner).close();
            MediaForm.setPlayer(owner, null);
            owner.deleteAll();
            // The size is whole KB, rounded down, so 1500 bytes shows 1KB. The duration is clock
            // time since startRecord, including the time to stop.
            owner.append(Strings.getInstance().recordedSize + " " + owner.data.length / 1024 + "KB" + Strings.getInstance().duration + " " + (System.currentTimeMillis() - MediaForm.getStartTime(owner)) + " ms");
            MediaForm.clearCommandsOf(owner);
            owner.addCommand(MediaForm.getPlayCommand(owner));
            owner.addCommand(MediaForm.getStartCommand(owner));
            owner.addCommand(MediaForm.getRenameCommand(owner));
            // Save is offered only when the form allows it.
            if(owner.saveEnabled)
                owner.addCommand(MediaForm.getSaveCommand(owner));
            owner.addCommand(MediaForm.getSendCommand(owner));
            owner.addCommand(MediaForm.getShareCommand(owner));
            owner.addCommand(MediaForm.getCloseCommand(owner));
        } catch(Throwable throwable)
        {
            // the clip is lost: the camera goes, and the recorder offers to record again
            if(MediaForm.getPlayer(owner) != null)
                MediaForm.getPlayer(owner).close();
            MediaForm.setPlayer(owner, null);
            owner.deleteAll();
            owner.append(Strings.getInstance().errorText);
            // Only start and close are offered, so the failed clip cannot be played or sent.
            MediaForm.clearCommandsOf(owner);
            owner.addCommand(MediaForm.getStartCommand(owner));
            owner.addCommand(MediaForm.getCloseCommand(owner));
        }
    }

    final MediaForm owner;
}

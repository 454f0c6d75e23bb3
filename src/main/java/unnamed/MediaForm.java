/*
 * A form that records, plays back, sends, saves, renames and shares a video clip held as a byte
 * array in data. Each command is dispatched by comparing its label with the Strings labels, so two
 * commands with the same text act alike. The start command launches VideoRecordStartThread and the
 * record command launches VideoRecordStopThread, each given this form. The package-level static
 * getters and setters expose the private player, record control, buffer, start time and commands
 * to such classes. The public static flags are shared by every instance and outlive any one form.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.RecordControl;
import javax.microedition.media.control.VideoControl;
import javax.microedition.media.control.VolumeControl;

public class MediaForm extends Form implements CommandListener
{
    /**
     * The start command clears started, fromSaved, modified and saving. Because they are static,
     * release leaves them as they are.
     */
    public static boolean started = false;
    /**
     * When true, save only shows an alert with fileName, and rename uses RenameExistingAction
     * instead of RenameAction.
     */
    public static boolean fromSaved = false;
    public static String filePath = null;
    /**
     * Set to true just before AppController.saveMedia is called.
     */
    public static boolean saving = false;
    public static boolean modified = false;

    public static String fileName;

    private Player player;

    private Command recordCommand;
    private Command startCommand;
    private Command closeCommand;
    private Command sendCommand;
    private Command saveCommand;
    private Command shareCommand;
    private Command renameCommand;
    private Command playCommand;
    private Command stopCommand;

    private long startTime;
    /**
     * The clip that play, send and save work on. Play does nothing while it is null, send also
     * needs it non-empty, and release sets it back to null.
     */
    public byte[] data = null;

    private RecordControl recordControl;
    private ByteArrayOutputStream buffer;

    /**
     * Decides whether the save command is offered again after a stop or a failed playback.
     */
    public boolean saveEnabled = true;

    public static boolean ready = false;

    // a request to send the media to a phone number (ConfirmInputAction): asked, answered, and the answer
    public static boolean requested;
    public static boolean loaded;
    public static String result;

    private VolumeControl volumeControl;

    /**
     * Only start and back are shown at first, with the idle text. The other commands are created
     * here and added later by the handlers below or through the static getters. ready is cleared
     * for every new form.
     */
    public MediaForm()
    {
        super(Strings.getInstance().title);
        ready = false;
        // Start and record share type OK and priority 0, as stop and back share BACK and priority
        // 0. The ITEM commands are ordered by priorities 1 to 5.
        startCommand = new Command(Strings.getInstance().startLabel, Command.OK, 0);
        recordCommand = new Command(Strings.getInstance().recordLabel, Command.OK, 0);
        playCommand = new Command(Strings.getInstance().playLabel, Command.ITEM, 1);
        renameCommand = new Command(Strings.getInstance().renameLabel, Command.ITEM, 2);
        saveCommand = new Command(Strings.getInstance().saveLabel, Command.ITEM, 3);
        sendCommand = new Command(Strings.getInstance().sendLabel, Command.ITEM, 4);
        shareCommand = new Command(Strings.getInstance().shareLabel, Command.ITEM, 5);
        stopCommand = new Command(Strings.getInstance().stopLabel, Command.BACK, 0);
        closeCommand = new Command(Strings.getInstance().backLabel, Command.BACK, 0);
        addCommand(startCommand);
        addCommand(closeCommand);
        append(Strings.getInstance().idleText);
        setCommandListener(this);
    }

    public void commandAction(Command c, Displayable s)
    {
        // Clears the shared flags for a fresh recording. Recording then starts on its own thread,
        // so this handler returns at once.
        if(c.getLabel().equals(Strings.getInstance().startLabel))
        {
            started = false;
            fromSaved = false;
            modified = false;
            saving = false;
            new VideoRecordStartThread(this).start();
        } else
        if(c.getLabel().equals(Strings.getInstance().playLabel))
        {
            // With no data, the play command silently does nothing.
            if(data != null)
                try
                {
                    deleteAll();

                    ByteArrayInputStream bis = new ByteArrayInputStream(data, 0, data.length);

                    // If creating the player with the type from TextUtil.getMimeType fails, it is
                    // created again with a null type. This lets Manager try to work out the format
                    // from the stream itself.
                    String mime = TextUtil.getMimeType((short)10);
                    try {
                    	player = Manager.createPlayer(bis, mime);
                    }catch (Throwable e) {
                    	player = Manager.createPlayer(bis, null);
					}
                    // getControl throws IllegalStateException on an unrealized player, so realize
                    // has to come first.
                    player.realize();
                    VideoControl videoControl = (VideoControl)player.getControl("VideoControl");
                    // On an LCDUI form, USE_GUI_PRIMITIVE returns an Item, which is appended as
                    // the video view.
                    Item videoItem = (Item)videoControl.initDisplayMode(VideoControl.USE_GUI_PRIMITIVE, null);
                    videoItem.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_EXPAND);
                    append(videoItem);

                    player.addPlayerListener(new PlayerEventListener(this));

                    // Volume is set to 100, the top of the VolumeControl range, only when the
                    // player offers that control.
                    volumeControl = (VolumeControl)player.getControl("VolumeControl");

                    if(volumeControl != null)
                        volumeControl.setLevel(100);

                    player.prefetch();                    
                    player.start();

                    // While playing, stop is the only command left.
                    removeAllCommands();
                    addCommand(stopCommand);
                }
                catch(Throwable e)
                {
                    // Any failure here, including a null VideoControl, closes the partly built
                    // player and shows the error text with the action commands. addCommand has no
                    // effect for a command already on the screen.
                    if(player != null)
                        player.close();
                    player = null;
                    deleteAll();
                    append(Strings.getInstance().errorText);
                    addCommand(startCommand);
                    addCommand(sendCommand);
                    if(saveEnabled)
                        addCommand(saveCommand);
                    addCommand(shareCommand);
                    addCommand(renameCommand);
                    addCommand(closeCommand);
                }
        } else
        if(c.getLabel().equals(Strings.getInstance().stopLabel))
        {
            try
            {

                // If player is null or any step fails, the Throwable is swallowed and the
                // remaining steps are skipped.
                player.stop();
                deleteAll();
                append(Strings.getInstance().idleText);

                // The full command set, now including play, replaces the lone stop command.
                removeAllCommands();

                addCommand(playCommand);
                addCommand(renameCommand);
                if(saveEnabled)
                    addCommand(saveCommand);

                addCommand(sendCommand);
                addCommand(shareCommand);
                addCommand(startCommand);
                addCommand(closeCommand);

                // The player is closed after the commands are rebuilt. Playing again builds a new
                // player from data.
                player.close();

                player = null;
            }catch (Throwable e) { }
        } else
        if(c.getLabel().equals(Strings.getInstance().recordLabel))
            new VideoRecordStopThread(this).start();
        else
        if(c.getLabel().equals(Strings.getInstance().backLabel))
        {
            // Back shows the game canvas first and then frees the player and data, so data is gone
            // if this form is shown again.
            OlaMEMIDlet.display.setCurrent(Game.getCanvas());
            release();
        } else
        if(c.getLabel().equals(Strings.getInstance().sendLabel))
        {
            // Send needs non-empty data. The canvas is shown, the game marked busy and progress
            // displayed before AppController.sendMedia is called.
            if(data != null && data.length > 0)
            {
                OlaMEMIDlet.display.setCurrent(Game.getCanvas());
                Game.setBusy(true);
                Game.showProgress();
                AppController.getInstance().sendMedia(data, false);
            }
        } else
        if(c.getLabel().equals(Strings.getInstance().saveLabel))
        {
            // Media that came from storage is not saved again; the alert only repeats its
            // fileName.
            if(fromSaved)
            {
                OlaMEMIDlet.display.setCurrent(Game.getCanvas());                
                Game.clearPending();
                Game.showAlert(Strings.getInstance().savedTitle(), fileName);
            } else
            {
                // saving is already true by the time saveMedia is called.
                saving = true;
                OlaMEMIDlet.display.setCurrent(Game.getCanvas());
                Game.setBusy(true);
                Game.showProgress();
                AppController.getInstance().saveMedia(data, false);
            }
        }else if(c.getLabel().equals(Strings.getInstance().renameLabel)) {
            // Both branches show the same dialog and cap Game.textInput at 140 characters. Only
            // the action differs: RenameExistingAction for stored media, RenameAction otherwise.
            // The canvas is made current after the dialog is set up.
            if(fromSaved) {
                String items[] = {
                        Strings.getInstance().saveLabel, Strings.getInstance().cancelLabel
                };
                Action acts[] = {
                        new RenameExistingAction(this), Game.cancelAction
                };
                Game.showDialog(Strings.getInstance().renameTitle, items, acts, 4);
                Game.textInput.setMaxLength(140);
                OlaMEMIDlet.display.setCurrent(Game.getCanvas());
            }else{
                String items[] = {
                        Strings.getInstance().saveLabel, Strings.getInstance().cancelLabel
                };
                Action acts[] = {
                        new RenameAction(this), Game.cancelAction
                };
                Game.showDialog(Strings.getInstance().renameTitle, items, acts, 4);
                Game.textInput.setMaxLength(140);
                OlaMEMIDlet.display.setCurrent(Game.getCanvas());
            }
        }else if(c.getLabel().equals(Strings.getInstance().shareLabel)) {
            OlaMEMIDlet.display.setCurrent(Game.getCanvas());
            // The OK label leads to ShareLinkAction and the text label to ShareTextAction.
            String items[] = {
                    Strings.getInstance().okLabel, Strings.getInstance().textLabel
            };
            Action acts[] = {
                    new ShareLinkAction(this), new ShareTextAction(this)
            };
            Game.showDialog(Strings.getInstance().shareTitle, items, acts, 1);
        }
    }

    /**
     * Stops and closes any player, ignoring errors, and drops data, buffer and record control. It
     * then calls System.gc to ask the VM to reclaim them.
     */
    public void release()
    {
        if(player != null)
            try
            {
                player.stop();
                player.close();
            }
            catch(Throwable e) { }

        player = null;
        data = null;
        buffer = null;
        recordControl = null;

        System.gc();
    }

    /**
     * removeCommand does nothing for a command not on the screen, so this clears all nine whatever
     * subset is shown.
     */
    private void removeAllCommands()
    {
        removeCommand(recordCommand);
        removeCommand(startCommand);
        removeCommand(closeCommand);
        removeCommand(sendCommand);
        removeCommand(saveCommand);
        removeCommand(shareCommand);
        removeCommand(renameCommand);
        removeCommand(playCommand);
        removeCommand(stopCommand);
    }

    /**
     * Static accessors take the form as an argument and let other classes in the package read and
     * replace its private state.
     */
    static void setPlayer(MediaForm form, Player p)
    {
        form.player = p;
    }

    static Player getPlayer(MediaForm form)
    {
        return form.player;
    }

    static void setRecordControl(MediaForm form, RecordControl recordControl)
    {
        form.recordControl = recordControl;
    }

    static RecordControl getRecordControl(MediaForm form)
    {
        return form.recordControl;
    }

    static void setOutputStream(MediaForm form, ByteArrayOutputStream buffer)
    {
        form.buffer = buffer;
    }

    static ByteArrayOutputStream getOutputStream(MediaForm form)
    {
        return form.buffer;
    }

    static void setStartTime(MediaForm form, long time)
    {
        form.startTime = time;
    }

    static long getStartTime(MediaForm form)
    {
        return form.startTime;
    }

    /**
     * Lets outside code remove every command before adding its own set.
     */
    static void clearCommandsOf(MediaForm form)
    {
        form.removeAllCommands();
    }

    static Command getStartCommand(MediaForm form)
    {
        return form.startCommand;
    }

    static Command getRecordCommand(MediaForm form)
    {
        return form.recordCommand;
    }

    static Command getPlayCommand(MediaForm form)
    {
        return form.playCommand;
    }

    static Command getRenameCommand(MediaForm form)
    {
        return form.renameCommand;
    }

    static Command getSaveCommand(MediaForm form)
    {
        return form.saveCommand;
    }

    static Command getSendCommand(MediaForm form)
    {
        return form.sendCommand;
    }

    static Command getShareCommand(MediaForm form)
    {
        return form.shareCommand;
    }

    static Command getCloseCommand(MediaForm form)
    {
        return form.closeCommand;
    }

    /**
     * Null until a playback has found a VolumeControl; it stays null if the player offers none.
     */
    static VolumeControl getVolumeControl(MediaForm form)
    {
        return form.volumeControl;
    }
}

/*
 * Plays one media clip held in memory and offers commands around it. The constructor builds a
 * player from the byte array, puts either a video frame or a hint text on the form, and
 * prefetches; if any step fails it shows an error text and drops the play command. commandAction
 * routes every command by its label and keeps the play, pause and stop commands in step with the
 * player's state, while save, share and reply hand off to other screens. The static accessors at
 * the end let the end-of-media listener reach the private commands and volume control.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import java.io.ByteArrayInputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.Controllable;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;
import javax.microedition.media.control.VolumeControl;

public class MediaPlayerForm extends Form implements CommandListener {
    public static String title;

    private Player player;
    private VolumeControl volumeControl;

    private Command backCommand;
    private Command playCommand;
    private Command pauseCommand;
    private Command stopCommand;
    private Command saveCommand;
    private Command shareCommand;
    private Command replyCommand;

    private StringItem statusItem;
    private MarkupTag mediaInfo;

    /**
     * contentType 2 selects the video path; mediaType picks the MIME type through TextUtil, and
     * value 9 is refused even when a type is found.
     */
    public MediaPlayerForm(String str, MarkupTag tagMediaInfo, byte[] mediaBytes, short contentType, short mediaType) {
        super(str);
        this.mediaInfo = tagMediaInfo;

        // Command types here are MIDP constants: 2 is BACK, 8 is ITEM and 4 is OK; the last
        // argument is the priority.
        this.backCommand = new Command(Strings.getInstance().backLabel, 2, 1);
        addCommand(this.backCommand);

        this.playCommand = new Command(Strings.getInstance().playLabel, 8, 0);
        addCommand(this.playCommand);

        this.saveCommand = new Command(Strings.getInstance().saveLabel, 8, 2);
        this.replyCommand = new Command(Strings.getInstance().replyLabel, 8, 3);
        this.shareCommand = new Command(Strings.getInstance().shareLabel, 8, 4);
        this.pauseCommand = new Command(Strings.getInstance().pauseLabel, 8, 1);
        this.stopCommand = new Command(Strings.getInstance().stopLabel, 8, 0);

        addCommand(this.saveCommand);

        // Reply appears only when neither option turns replies or messaging off.
        if (!Options.noReply && !Options.noMessaging) {
            addCommand(this.replyCommand);
        }

        addCommand(this.shareCommand);

        // Prompt for non-video media: the prefix, the play label in quotes, then the suffix,
        // centred by layout 3. It is built before the try because the catch reuses it for the
        // error text.
        this.statusItem = new StringItem("", new StringBuffer(String.valueOf(Strings.getInstance().playHintPrefix)).append(" \"").append(Strings.getInstance().playLabel).append("\" ").append(Strings.getInstance().playHintSuffix).toString());
        this.statusItem.setLayout(3);

        setCommandListener(this);

        try {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(mediaBytes, 0, mediaBytes.length);

            String mediaStr = TextUtil.getMimeType(mediaType);
            if (mediaStr == null || mediaType == 9) {
                throw new Exception(new StringBuffer("Unsupported Media Type: ").append(mediaType).toString());
            }

            this.player = Manager.createPlayer(byteArrayInputStream, mediaStr);
            // realize must come first, since a player's controls can only be fetched once it is
            // realized.
            this.player.realize();

            if (contentType == 2) {
                VideoControl videoControl = (VideoControl) ((Controllable) this.player).getControl("VideoControl");

                // Mode 0 is USE_GUI_PRIMITIVE, which returns an Item that can be appended to this
                // Form.
                Item videoFrame = (Item) videoControl.initDisplayMode(0, null);

                videoFrame.setLayout(3);
                append(videoFrame);
            } else {
                append(this.statusItem);
            }

            this.player.addPlayerListener(new MediaEndListener(this));

            this.volumeControl = (VolumeControl) ((Controllable) this.player).getControl("VolumeControl");

            if (this.volumeControl != null) {
                this.volumeControl.setLevel(100);
            }

            // Prefetching here cuts start latency; the like, dislike and report commands below are
            // added only when every step up to this point succeeded.
            this.player.prefetch();

            addCommand(new Command(Strings.getInstance().likeLabel, 8, 6));
            addCommand(new Command(Strings.getInstance().dislikeLabel, 8, 7));
            addCommand(new Command(Strings.getInstance().reportLabel, 8, 8));

        } catch (Throwable exc) {
            this.statusItem.setText(Strings.getInstance().mediaErrorText);
            // A video frame may already be on the form when a later step fails; the error text is
            // added only to an empty form.
            if (size() == 0) {
                append(this.statusItem);
            }
            removeCommand(this.playCommand);
        }
    }

    /**
     * If starting fails, no playback commands are left, only the error text and Back.
     */
    public void play() {
        try {
            this.player.start();
        } catch (Throwable exc) {
            this.statusItem.setText(Strings.getInstance().mediaErrorText);
            removeMediaCommands();
            addCommand(this.backCommand);
        }
    }

    /**
     * Stopping rewinds to the start, unlike pause, which keeps the position; errors are ignored so
     * callers can go on to reset the commands.
     */
    public void stopPlayback() {
        try {
            this.player.stop();
            this.player.setMediaTime(0L);

        } catch (Throwable exc) {
            // Suppress exception
        }
    }

    public void pause() {
        try {
            this.player.stop();
        } catch (Throwable exc) {
            // Suppress exception
        }
    }

    /**
     * Stops a started player, closes it and drops the reference so the clip's memory can be
     * reclaimed; a second call returns at once because the player is null.
     */
    public void release() {
        if (this.player == null) {
            return;
        }

        if (this.player.getState() == Player.STARTED) {
            try {
                this.player.stop();
            } catch (Throwable exc) {
                // Suppress exception
            }
        }

        try {
            this.player.close();
        } catch (Throwable exc) {
            // Suppress exception
        }

        this.player = null;
        System.gc();
    }

    private void removeMediaCommands() {
        removeCommand(this.playCommand);
        removeCommand(this.pauseCommand);
        removeCommand(this.stopCommand);
    }

    /**
     * Commands are matched by label text, not by object, so the like, dislike and report commands
     * built inline in the constructor still route here, and any two commands with equal labels act
     * alike.
     */
    public void commandAction(Command command, Displayable displayable) {
        String commandLabel = command.getLabel();

        if (commandLabel.equals(Strings.getInstance().backLabel)) {
            Game.goBack();
            return;
        }

        // Swaps play for pause and stop before starting.
        if (commandLabel.equals(Strings.getInstance().playLabel)) {
            removeMediaCommands();

            addCommand(this.pauseCommand);
            addCommand(this.stopCommand);
            // a player that fails to start takes these commands away again
            play();
            return;
        }

        if (commandLabel.equals(Strings.getInstance().stopLabel)) {
            resetToStopped();
            return;
        }

        if (commandLabel.equals(Strings.getInstance().reportLabel)) {
            AppController.getInstance().reportMedia(this.mediaInfo.id);
            return;
        }

        if (commandLabel.equals(Strings.getInstance().likeLabel)) {
            AppController.getInstance().likeMedia(this.mediaInfo.id);
            return;
        }

        if (commandLabel.equals(Strings.getInstance().dislikeLabel)) {
            AppController.getInstance().dislikeMedia(this.mediaInfo.id);
            return;
        }

        // Pause keeps the media time, so choosing play later resumes where it left off.
        if (commandLabel.equals(Strings.getInstance().pauseLabel)) {
            pause();
            removeMediaCommands();
            addCommand(this.playCommand);
            return;
        }

        if (commandLabel.equals(Strings.getInstance().saveLabel)) {
            // Save first stops and rewinds; saving is refused only when both save options are set.
            resetToStopped();

            if (Options.saveDisabled && Options.saveRestricted) {
                Game.showSaveUnavailable();
                return;
            }

            Game.saveMedia(this.mediaInfo.source);
            return;
        }

        if (commandLabel.equals(Strings.getInstance().shareLabel)) {
            resetToStopped();

            Form shareForm = new Form(Strings.getInstance().shareLabel);
            // Constraint 3 is PHONENUMBER and the field holds up to 30 characters; InputScreen
            // handles Send and Cancel for this form.
            TextField mobileNumberField = new TextField(Strings.getInstance().phoneNumberLabel, "", 30, 3);
            shareForm.append(mobileNumberField);

            Command sendCommand = new Command(Strings.getInstance().sendLabel, 4, 0);
            Command backCommand = new Command(Strings.getInstance().cancelLabel, 2, 0);

            shareForm.addCommand(sendCommand);
            shareForm.addCommand(backCommand);
            shareForm.setCommandListener(new InputScreen(this, mobileNumberField, shareForm));

            OlaMEMIDlet.display.setCurrent(shareForm);
        } else {
            if (commandLabel.equals(Strings.getInstance().replyLabel)) {
                // A 140-character free-text box, constraint 0 being ANY; unlike save and share,
                // playback is not stopped before it is shown.
                TextBox messageBox = new TextBox(Strings.getInstance().replyLabel, "", 140, 0);

                Command backCommand = new Command(Strings.getInstance().backLabel, 2, 0);
                Command sendCommand = new Command(Strings.getInstance().sendLabel, 8, 0);
                Command gameCommand = new Command(Strings.getInstance().gameLabel, 8, 1);
                Command smileyCommand = new Command(Strings.getInstance().smileyLabel, 8, 2);

                messageBox.addCommand(backCommand);
                messageBox.addCommand(sendCommand);
                messageBox.addCommand(gameCommand);
                messageBox.addCommand(smileyCommand);
                messageBox.setCommandListener(new TextBoxListener(this, messageBox));

                OlaMEMIDlet.display.setCurrent(messageBox);
            }
        }
    }

    /**
     * Shared by stop, save and share: rewinds the player and leaves play as the only playback
     * command.
     */
    private void resetToStopped() {
        try {
            stopPlayback();
            removeMediaCommands();
            addCommand(this.playCommand);
        } catch (Throwable exc) {
            // Suppress exception
        }
    }

    /**
     * Package-level accessors that let MediaEndListener work on this form's private commands and
     * volume control.
     */
    static void resetCommands(MediaPlayerForm mediaPlayerForm) {
        mediaPlayerForm.removeMediaCommands();
    }

    static Command getPlayCommand(MediaPlayerForm mediaPlayerForm) {
        return mediaPlayerForm.playCommand;
    }

    static VolumeControl getVolumeControl(MediaPlayerForm mediaPlayerForm) {
        return mediaPlayerForm.volumeControl;
    }

    static MarkupTag getMediaInfo(MediaPlayerForm mediaPlayerForm) {
        return mediaPlayerForm.mediaInfo;
    }
}

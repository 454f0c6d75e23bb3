/*
 * Resets the player form when playback reaches the end: play, pause and stop are removed, play is
 * added back, and the volume is set to 100 again if the player has a volume control.
 */
package unnamed;

import javax.microedition.lcdui.Displayable;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

class MediaEndListener implements PlayerListener {
    final MediaPlayerForm screen;

    MediaEndListener(MediaPlayerForm screen){
        this.screen = screen;
    }

    public void playerUpdate(Player player, String state, Object event) {
        if (state.equals("endOfMedia")) {
            MediaPlayerForm.resetCommands(this.screen);
            ((Displayable) this.screen).addCommand(MediaPlayerForm.getPlayCommand(this.screen));

            if (MediaPlayerForm.getVolumeControl(this.screen) != null) {
                MediaPlayerForm.getVolumeControl(this.screen).setLevel(100);
            }
        }
    }
}

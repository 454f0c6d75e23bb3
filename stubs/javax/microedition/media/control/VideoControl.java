// Stand-in for the MMAPI (JSR-135) interface javax.microedition.media.control.VideoControl, which MicroEmulator
// 2.0.4 lacks: only the members the program calls (MediaForm, MediaPlayerForm, VideoRecordStartThread).
package javax.microedition.media.control;

import javax.microedition.media.Control;

public interface VideoControl extends Control {
    int USE_GUI_PRIMITIVE = 0;

    // in USE_GUI_PRIMITIVE mode: an lcdui Item showing the picture
    Object initDisplayMode(int mode, Object arg);
}

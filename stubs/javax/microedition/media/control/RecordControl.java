// Stand-in for the MMAPI (JSR-135) interface javax.microedition.media.control.RecordControl, which MicroEmulator
// 2.0.4 lacks: only the members the program calls (RecordStartThread, RecordStopThread, VideoRecordStartThread,
// VideoRecordStopThread).
package javax.microedition.media.control;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.media.Control;

public interface RecordControl extends Control {
    void setRecordStream(OutputStream stream);

    void startRecord();

    void stopRecord();

    void commit() throws IOException;
}

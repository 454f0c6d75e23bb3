// Stand-in for the phone's microphone and camera, which MicroEmulator lacks, made by the stand-in Manager: a Player
// with a RecordControl that records a short generated sound (a 440 Hz tone, wav) or a short blank clip (video/3gpp),
// and for the camera a VideoControl showing a blank picture. It also stands in for the speaker and the screen where
// the host cannot play a sound or a clip: it plays for the sound's length and then reports "endOfMedia".
package javax.microedition.media;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.media.control.RecordControl;
import javax.microedition.media.control.VideoControl;

class StandInPlayer implements Player, RecordControl, VideoControl, Runnable {
    static final int MICROPHONE = 1;
    static final int CAMERA = 2;
    static final int SPEAKER = 3;
    static final int SCREEN = 4;

    private static final int RATE = 8000;
    private static final int CLIP_HEADER = 28;

    private final int device;
    private final long length;
    private final Vector listeners = new Vector();
    private int state = UNREALIZED;
    private long startedAt;
    private OutputStream recordStream;
    private long recordStart;
    private long recordEnd;

    // length: what a speaker or screen plays, in ms
    StandInPlayer(int device, long length) {
        this.device = device;
        this.length = length;
    }

    // the length in ms of a clip the camera recorded: one blank frame a ms after the header
    static long clipLength(byte[] clip) {
        return Math.max(200, Math.min(5000, clip.length - CLIP_HEADER));
    }

    public synchronized void realize() {
        if (state == CLOSED) {
            throw new IllegalStateException("closed");
        }
        if (state == UNREALIZED) {
            state = REALIZED;
        }
    }

    public synchronized void prefetch() {
        realize();
        if (state == REALIZED) {
            state = PREFETCHED;
        }
    }

    public void start() {
        synchronized (this) {
            prefetch();
            if (state == STARTED) {
                return;
            }
            state = STARTED;
            startedAt = System.currentTimeMillis();
        }
        notifyListeners(PlayerListener.STARTED, new Long(0));
        if (device == SPEAKER || device == SCREEN) {
            new Thread(this).start();
        }
    }

    // plays for the length, then ends as a real player does
    public void run() {
        long started = startedAt;
        try {
            Thread.sleep(length);
        } catch (InterruptedException e) {
        }
        synchronized (this) {
            if (state != STARTED || startedAt != started) {
                return;
            }
            state = PREFETCHED;
        }
        notifyListeners(PlayerListener.END_OF_MEDIA, new Long(length * 1000));
    }

    public void stop() {
        synchronized (this) {
            if (state != STARTED) {
                return;
            }
            state = PREFETCHED;
        }
        notifyListeners(PlayerListener.STOPPED, new Long(getMediaTime()));
    }

    public synchronized void deallocate() {
        if (state == PREFETCHED) {
            state = REALIZED;
        }
    }

    public void close() {
        synchronized (this) {
            if (state == CLOSED) {
                return;
            }
            state = CLOSED;
        }
        notifyListeners(PlayerListener.CLOSED, null);
    }

    public long setMediaTime(long now) {
        return 0;
    }

    public synchronized long getMediaTime() {
        return state == STARTED ? (System.currentTimeMillis() - startedAt) * 1000 : 0;
    }

    public synchronized int getState() {
        return state;
    }

    public long getDuration() {
        return device == SPEAKER || device == SCREEN ? length * 1000 : TIME_UNKNOWN;
    }

    public String getContentType() {
        return device == MICROPHONE || device == SPEAKER ? "audio/x-wav" : "video/3gpp";
    }

    public void setLoopCount(int count) {
    }

    public void addPlayerListener(PlayerListener listener) {
        listeners.addElement(listener);
    }

    public void removePlayerListener(PlayerListener listener) {
        listeners.removeElement(listener);
    }

    private void notifyListeners(String event, Object data) {
        for (int i = 0; i < listeners.size(); i++) {
            ((PlayerListener) listeners.elementAt(i)).playerUpdate(this, event, data);
        }
    }

    public Control getControl(String name) {
        if (name.endsWith("RecordControl") && (device == MICROPHONE || device == CAMERA)) {
            return this;
        }
        if (name.endsWith("VideoControl") && (device == CAMERA || device == SCREEN)) {
            return this;
        }
        return null;
    }

    public Control[] getControls() {
        return device == CAMERA ? new Control[] { this } : new Control[0];
    }

    // ---- RecordControl

    public void setRecordStream(OutputStream stream) {
        recordStream = stream;
    }

    public void startRecord() {
        recordStart = System.currentTimeMillis();
        recordEnd = 0;
    }

    public void stopRecord() {
        recordEnd = System.currentTimeMillis();
    }

    // writes what was recorded: between 0.2 and 5 seconds of it
    public void commit() throws IOException {
        long end = recordEnd != 0 ? recordEnd : System.currentTimeMillis();
        int ms = (int) Math.max(200, Math.min(5000, end - recordStart));
        recordStream.write(device == MICROPHONE ? tone(ms) : blankClip(ms));
        recordStream.flush();
    }

    // a 440 Hz tone as an 8 kHz, 8-bit mono wav
    private static byte[] tone(int ms) {
        int samples = RATE * ms / 1000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeText(out, "RIFF");
        writeInt(out, 36 + samples);
        writeText(out, "WAVEfmt ");
        writeInt(out, 16);
        writeShort(out, 1);
        writeShort(out, 1);
        writeInt(out, RATE);
        writeInt(out, RATE);
        writeShort(out, 1);
        writeShort(out, 8);
        writeText(out, "data");
        writeInt(out, samples);
        for (int i = 0; i < samples; i++) {
            out.write(128 + (int) (60 * Math.sin(2 * Math.PI * 440 * i / RATE)));
        }
        return out.toByteArray();
    }

    // a 3GP file type box and a media box of blank frames, one a ms
    private static byte[] blankClip(int ms) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeBigInt(out, 20);
        writeText(out, "ftyp3gp4");
        writeBigInt(out, 0);
        writeText(out, "3gp4");
        writeBigInt(out, 8 + ms);
        writeText(out, "mdat");
        out.write(new byte[ms], 0, ms);
        return out.toByteArray();
    }

    private static void writeText(ByteArrayOutputStream out, String text) {
        for (int i = 0; i < text.length(); i++) {
            out.write(text.charAt(i));
        }
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        writeShort(out, value & 0xffff);
        writeShort(out, value >>> 16);
    }

    private static void writeShort(ByteArrayOutputStream out, int value) {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }

    private static void writeBigInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write((value >> 16) & 0xff);
        out.write((value >> 8) & 0xff);
        out.write(value & 0xff);
    }

    // ---- VideoControl

    public Object initDisplayMode(int mode, Object arg) {
        return new ImageItem(null, Image.createImage(160, 120), Item.LAYOUT_CENTER, "");
    }
}

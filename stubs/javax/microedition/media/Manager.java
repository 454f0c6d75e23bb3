// Stand-in for MicroEmulator's javax.microedition.media.Manager, ahead of it on the class path (target/classes comes
// before the MicroEmulator jar). It adds the phone's capture devices, which MicroEmulator lacks (StandInPlayer):
// "capture://audio" gives a microphone whose RecordControl records a short generated sound (wav), "capture://video" a
// camera whose VideoControl shows a blank picture and whose RecordControl records a short blank clip (video/3gpp).
// Every other call does what MicroEmulator's Manager does: createPlayer(InputStream, type) plays audio/x-wav,
// audio/basic and audio/mpeg (SampledAudioPlayer) and audio/midi (MidiAudioPlayer); other locators and types give
// null. Where the host has no sound line (a machine without a sound card), a sound plays silently for its length, and
// a video/3gpp clip plays as the camera's blank picture.
package javax.microedition.media;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.microemu.MIDletBridge;
import org.microemu.midp.media.audio.PCTone;

public final class Manager {
    public static final String TONE_DEVICE_LOCATOR = "device://tone";

    private static final PCTone pcTone = new PCTone();

    public static String[] getSupportedContentTypes(String protocol) {
        return new String[0];
    }

    public static String[] getSupportedProtocols(String contentType) {
        return new String[0];
    }

    public static Player createPlayer(String locator) throws IOException, MediaException {
        if (locator.startsWith("capture://audio")) {
            return new StandInPlayer(StandInPlayer.MICROPHONE, 0);
        }
        if (locator.startsWith("capture://video")) {
            return new StandInPlayer(StandInPlayer.CAMERA, 0);
        }
        return null;
    }

    public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
        if (type.equals("audio/x-wav") || type.equals("audio/basic") || type.equals("audio/mpeg")) {
            byte[] data = readAll(stream);
            SampledAudioPlayer player = new SampledAudioPlayer();
            try {
                player.open(new ByteArrayInputStream(data), type);
            } catch (IllegalArgumentException noSoundLine) {
                return new StandInPlayer(StandInPlayer.SPEAKER, soundLength(data));
            }
            MIDletBridge.addMediaPlayer(player);
            return player;
        }
        if (type.equals("audio/midi")) {
            MidiAudioPlayer player = new MidiAudioPlayer();
            player.open(stream, type);
            MIDletBridge.addMediaPlayer(player);
            return player;
        }
        if (type.equals("video/3gpp")) {
            return new StandInPlayer(StandInPlayer.SCREEN, StandInPlayer.clipLength(readAll(stream)));
        }
        return null;
    }

    public static synchronized void playTone(int note, int duration, int volume) throws MediaException {
        pcTone.play(note, duration, volume);
    }

    private static byte[] readAll(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = stream.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // the length of a sound in ms, or one second when the host cannot read it
    private static long soundLength(byte[] data) {
        try {
            AudioInputStream in = AudioSystem.getAudioInputStream(new ByteArrayInputStream(data));
            return (long) (in.getFrameLength() * 1000 / in.getFormat().getFrameRate());
        } catch (Exception e) {
            return 1000;
        }
    }
}

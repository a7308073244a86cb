package host;

import android.media.MediaRecorder;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the phone's microphone: Android's MediaRecorder, which under Robolectric keeps its settings and
 * writes nothing. When a recording stops, the output file the app set holds a recording as long as it ran, of
 * silence, in the format the app asked for: MPEG-4 with AAC (an .m4a, mono, 8 kHz). Registered for every run in
 * robolectric.properties.
 */
@Implements(MediaRecorder.class)
public class MicrophoneStandIn extends ShadowMediaRecorder {
    static final int RATE = 8000;
    /** One AAC-LC frame (1024 samples) of silence, mono. */
    static final byte[] SILENCE = {0x01, 0x40, 0x20, 0x07};
    long started;

    @Implementation
    @Override
    protected void start() {
        super.start();
        started = SystemClock.uptimeMillis();
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        if (getOutputFormat() != MediaRecorder.OutputFormat.MPEG_4 || getAudioEncoder() != MediaRecorder.AudioEncoder.AAC) {
            throw new IllegalStateException("the microphone stand-in records MPEG-4 AAC only");
        }
        int frames = (int) Math.max(1, (SystemClock.uptimeMillis() - started) * RATE / 1024 / 1000);
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write(m4a(frames));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An MPEG-4 audio file: its type, the frames, and the header that describes them (one chunk of them). */
    static byte[] m4a(int frames) throws IOException {
        byte[] ftyp = box("ftyp", "M4A ", 0, "M4A mp42isom");
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (int i = 0; i < frames; i++) data.write(SILENCE);
        int length = frames * 1024;
        int[] matrix = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};
        byte[] esds = box("esds", 0, new byte[]{3, 25, 0, 0, 0, 4, 17, 0x40, 0x15, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                5, 2, 0x15, (byte) 0x88, 6, 1, 2});
        byte[] stbl = box("stbl",
                box("stsd", 0, 1, box("mp4a", 0, 1, 0, 0, 0x10010, 0, RATE << 16, esds)),
                box("stts", 0, 1, frames, 1024),
                box("stsc", 0, 1, 1, frames, 1),
                box("stsz", 0, SILENCE.length, frames),
                box("stco", 0, 1, ftyp.length + 8));
        byte[] moov = box("moov",
                box("mvhd", 0, 0, 0, RATE, length, 0x10000, 0x1000000, 0, 0, matrix, new int[6], 2),
                box("trak",
                        box("tkhd", 7, 0, 0, 1, 0, length, 0, 0, 0, 0x1000000, matrix, 0, 0),
                        box("mdia",
                                box("mdhd", 0, 0, 0, RATE, length, 0x55c40000),
                                box("hdlr", 0, 0, "soun", 0, 0, 0, "SoundHandler\0"),
                                box("minf", box("smhd", 0, 0), box("dinf", box("dref", 0, 1, box("url ", 1))), stbl))));
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        file.write(ftyp);
        file.write(box("mdat", data.toByteArray()));
        file.write(moov);
        return file.toByteArray();
    }

    /** A box: its size, its type, then its parts (numbers as 32 bits, text as ASCII, bytes as they are). */
    static byte[] box(String type, Object... parts) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (Object part : parts) {
            if (part instanceof Integer) body.write(int32((Integer) part));
            else if (part instanceof int[]) for (int i : (int[]) part) body.write(int32(i));
            else if (part instanceof String) body.write(((String) part).getBytes(StandardCharsets.US_ASCII));
            else body.write((byte[]) part);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(int32(body.size() + 8));
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        body.writeTo(out);
        return out.toByteArray();
    }

    static byte[] int32(int i) {
        return new byte[]{(byte) (i >>> 24), (byte) (i >>> 16), (byte) (i >>> 8), (byte) i};
    }
}

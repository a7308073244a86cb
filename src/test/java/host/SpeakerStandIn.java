package host;

import android.media.MediaPlayer;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the phone's speaker: Android's MediaPlayer, which under Robolectric plays only what a test has
 * described to it beforehand. A file the app names (a path or a file: uri) plays for the length its MPEG-4 header gives (one second for
 * any other sound); a file that isn't there can't be opened, as on a device. Registered for every run in
 * robolectric.properties.
 */
@Implements(MediaPlayer.class)
public class SpeakerStandIn extends ShadowMediaPlayer {

    @Implementation
    @Override
    protected void setDataSource(String path) throws IOException {
        byte[] file;
        Uri uri = Uri.parse(path);
        try (FileInputStream in = new FileInputStream("file".equals(uri.getScheme()) ? uri.getPath() : path)) {
            file = in.readAllBytes();
        }
        addMediaInfo(DataSource.toDataSource(path), new MediaInfo(millis(file), 0));
        super.setDataSource(path);
    }

    @Implementation
    @Override
    protected void setDataSource(FileDescriptor fd, long offset, long length) throws IOException {
        addMediaInfo(DataSource.toDataSource(fd, offset, length), new MediaInfo(1000, 0));
        super.setDataSource(fd, offset, length);
    }

    /** The length in the file's movie header (mvhd: its time scale, then its duration), else one second. */
    static int millis(byte[] file) {
        int at = new String(file, StandardCharsets.ISO_8859_1).indexOf("mvhd");
        if (at < 0 || at + 24 > file.length) return 1000;
        ByteBuffer header = ByteBuffer.wrap(file, at + 16, 8);
        int scale = header.getInt();
        return (int) (header.getInt() * 1000L / Math.max(scale, 1));
    }
}

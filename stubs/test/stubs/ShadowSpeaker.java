/*
 * Writes the source bytes to speaker.output and takes duration as bytes/12 ms (2400 bytes: 200
 * ms), rather than decoding audio as a device does.
 */
package stubs;

import android.media.MediaDataSource;
import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Speaker stand-in: Robolectric's MediaPlayer, which reads a MediaDataSource whole, as a device's
 * player does, and plays it into the file that the system property speaker.output names. The clip
 * lasts as long as its bytes take at the recorder's 96 kbit/s.
 */
@Implements(MediaPlayer.class)
public class ShadowSpeaker extends ShadowMediaPlayer {

    @Implementation
    @Override
    protected void setDataSource(MediaDataSource source) throws IOException {
        ByteArrayOutputStream played = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = source.readAt(played.size(), chunk, 0, chunk.length)) != -1; ) {
            played.write(chunk, 0, n);
        }
        if (played.size() == 0) {
            throw new IOException("empty source");
        }
        String speaker = System.getProperty("speaker.output");
        if (speaker != null) {
            Files.write(Paths.get(speaker), played.toByteArray());
        }
        // 96 kbit/s is 12 bytes a millisecond.
        addMediaInfo(DataSource.toDataSource(source), new MediaInfo(played.size() / 12, 0));
        super.setDataSource(source);
    }
}

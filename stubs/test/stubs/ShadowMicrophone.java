/*
 * Fills the output at stop() with a byte-for-byte copy of the mic.input file, unlike a device,
 * which writes encoded audio; if mic.input is unset, the prepared file stays empty.
 */
package stubs;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * Microphone stand-in: Robolectric's MediaRecorder, whose output file exists once it is prepared
 * and holds, when stop() returns, what the microphone heard: the bytes of the file that
 * the system property mic.input names. As on a device, it starts only for an app granted
 * RECORD_AUDIO, takes a source only when new or reset, and stops only while recording.
 */
@Implements(MediaRecorder.class)
public class ShadowMicrophone extends ShadowMediaRecorder {

    @Implementation
    @Override
    protected void setAudioSource(int audioSource) {
        if (getState() != STATE_INITIAL && getState() != STATE_INITIALIZED) {
            throw new IllegalStateException("setAudioSource in state " + getState());
        }
        super.setAudioSource(audioSource);
    }

    @Implementation
    @Override
    protected void prepare() {
        super.prepare();
        try {
            new File(getOutputPath()).createNewFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    @Override
    protected void start() {
        if (RuntimeEnvironment.getApplication().checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            throw new RuntimeException("start failed.");
        }
        super.start();
    }

    @Implementation
    @Override
    protected void stop() {
        if (getState() != STATE_RECORDING) {
            throw new IllegalStateException("stop in state " + getState());
        }
        String heard = System.getProperty("mic.input");
        try {
            if (heard != null) {
                Files.copy(Paths.get(heard), Paths.get(getOutputPath()), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        super.stop();
    }
}

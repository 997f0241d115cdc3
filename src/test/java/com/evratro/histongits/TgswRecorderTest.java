/*
 * Tests TgswRecorder against files instead of audio hardware. setUp writes a 2400-byte clip to a
 * temporary file named by the mic.input property, which ShadowMicrophone copies into the recording
 * at stop(). It also names speaker.output, the file where ShadowSpeaker writes whatever is played.
 * Each test launches the activity before building a recorder, because the constructor's permission
 * request lands on that activity. The tests cover recording round trips, every case where
 * endRecord gives null, and playback with its callback.
 */
package com.evratro.histongits;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Looper;
import android.util.Base64;

import com.evratro.histongits.bridge.TgswRecorder;
import com.unity3d.player.MyUnityPlayerActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TgswRecorderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * ShadowSpeaker counts 12 bytes per millisecond, so these 2400 bytes play for 200 ms.
     */
    private final byte[] voice = new byte[2400];
    private File speaker;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Arrays.fill(voice, (byte) 7);
        voice[0] = 1;
        File mic = folder.newFile("mic.bin");
        Files.write(mic.toPath(), voice);
        speaker = new File(folder.getRoot(), "speaker.bin");
        // Both properties are read only when a recording stops or data is played, so setting them
        // here, before any recorder exists, is early enough.
        System.setProperty("mic.input", mic.getPath());
        System.setProperty("speaker.output", speaker.getPath());
        activity = Robolectric.buildActivity(MyUnityPlayerActivity.class).setup().get();
    }

    private void allowMicrophone() {
        // ShadowMicrophone.start checks the application's RECORD_AUDIO grant, so until this runs,
        // starting a recording throws.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void newRecorderAsksForBothPermissions() {
        new TgswRecorder();
        // The constructor's request is recorded on the launched activity, which is why setUp must
        // build the activity before any recorder.
        List<String> asked = Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.contains(Manifest.permission.RECORD_AUDIO));
        assertTrue(asked.contains(Manifest.permission.MODIFY_AUDIO_SETTINGS));
    }

    @Test
    public void recordingReturnsMicrophoneBytes() throws Exception {
        TgswRecorder recorder = new TgswRecorder();
        allowMicrophone();
        recorder.startRecord();
        // The 600 ms hold keeps the clip long enough; noStartOrShortClipGivesNull shows that
        // ending at once gives null.
        Thread.sleep(600);
        assertArrayEquals(voice, Base64.decode(recorder.endRecord(), Base64.NO_WRAP));
        // Once the first endRecord has released the clip, ending again gives null rather than the
        // same bytes.
        assertNull(recorder.endRecord()); // a second release
    }

    @Test
    public void failedStartGivesNullThenRecordingWorks() throws Exception {
        TgswRecorder recorder = new TgswRecorder();
        // Here ShadowMicrophone.start throws. The recorder must absorb that, report null, and
        // still record once permission is granted.
        recorder.startRecord(); // RECORD_AUDIO not granted yet
        assertNull(recorder.endRecord());
        allowMicrophone();
        recorder.startRecord();
        Thread.sleep(600);
        assertArrayEquals(voice, Base64.decode(recorder.endRecord(), Base64.NO_WRAP));
    }

    @Test
    public void noStartOrShortClipGivesNull() {
        TgswRecorder recorder = new TgswRecorder();
        allowMicrophone();
        assertNull(recorder.endRecord());
        recorder.startRecord();
        assertNull(recorder.endRecord());
    }

    @Test
    public void startAfterCancelBeginsNewClip() throws Exception {
        TgswRecorder recorder = new TgswRecorder();
        allowMicrophone();
        recorder.startRecord();
        Thread.sleep(600);
        // destroyRecorder cancels the held clip, so its 600 ms must not count toward the next
        // clip.
        recorder.destroyRecorder();
        recorder.startRecord();
        // the new clip, not the cancelled one, is measured: it is too short
        assertNull(recorder.endRecord());
    }

    @Test
    public void endBelowApi26StopsRecording() throws Exception {
        TgswRecorder recorder = new TgswRecorder();
        allowMicrophone();
        recorder.startRecord();
        Thread.sleep(600);
        // Setting SDK_INT by reflection makes endRecord take its path for API levels below 26.
        // That path must give null and leave the recorder able to start again. The finally block
        // restores level 35 even if the assert fails.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        try {
            assertNull(recorder.endRecord());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        recorder.startRecord();
        // a new clip is begun, and it is too short
        assertNull(recorder.endRecord());
    }

    @Test
    public void playedClipReachesSpeakerThenCallsBack() throws Exception {
        TgswRecorder recorder = new TgswRecorder();
        List<String> told = new ArrayList<>();
        recorder.playVoiceData(Base64.encodeToString(voice, Base64.NO_WRAP), told::add);
        // Draining the main looper runs the queued work, so the playback callback has been
        // delivered before the asserts.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        assertEquals(Arrays.asList("onPlayFinish"), told);
        assertArrayEquals(voice, Files.readAllBytes(speaker.toPath()));

        // Empty data must not trigger a second callback, so told keeps its single entry.
        recorder.playVoiceData("", told::add);
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        assertEquals(1, told.size());
    }
}

/*
 * Runs as a printed walkthrough, not as checks: it launches the activity, then calls the bridge
 * classes in Unity's order. That order is clipboard, toast and title, folders, recorder
 * permissions, then recording and playback. Inputs come from the system properties text, toast,
 * mic.input, holdMs and speaker.output. If holdMs is missing, Long.parseLong throws before
 * anything is recorded.
 */
package com.evratro.histongits;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.evratro.histongits.application.TgswApplication;
import com.evratro.histongits.bridge.TgswRecorder;
import com.evratro.histongits.toolapi.ClipboardHelp;
import com.evratro.histongits.util.DeviceCheck;
import com.unity3d.player.MyUnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * The start: Android launches the app, then this does what Unity's scripts do, with inputs from
 * -Dtext, -Dtoast, -Dmic.input, -DholdMs and -Dspeaker.output (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(MyUnityPlayerActivity.class).setup().get();
        System.out.println("current activity: " + TgswApplication.getCurrentActivity());
        System.out.println("content view: " + ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));

        ClipboardHelp clipboardHelp = new ClipboardHelp();
        System.out.println("getTextFrom() = " + clipboardHelp.getTextFrom());
        String text = System.getProperty("text");
        clipboardHelp.copyTextTo(text);
        System.out.println("copyTextTo(" + text + ")");
        String read = clipboardHelp.getTextFrom();
        // This is the same polling as in UnityBridgeTest: up to about 2 s for the copied text to
        // replace "null".
        for (int i = 0; i < 100 && read.equals("null"); i++) {
            Thread.sleep(20);
            read = clipboardHelp.getTextFrom();
        }
        System.out.println("getTextFrom() = " + read);

        // UnityPlayer.currentActivity was set by the player's constructor during onCreate, so it
        // is the same activity as the local one.
        DeviceCheck.showToastAndTitle(UnityPlayer.currentActivity, System.getProperty("toast"), false);
        System.out.println("toast shown: " + ShadowToast.getTextOfLatestToast() + ", title: " + activity.getTitle());

        DeviceCheck.init(UnityPlayer.currentActivity);
        for (File dir : new File[]{DeviceCheck.getAudioRecordDir(), DeviceCheck.getCaptureDir(), DeviceCheck.getDownAudioRecordDir()}) {
            System.out.println("folder " + dir + " exists: " + dir.exists());
        }

        TgswRecorder recorder = new TgswRecorder();
        // Building the recorder asks for permissions on the activity, and this request is read
        // back so it can be answered.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        System.out.println("permissions asked: " + Arrays.toString(request.requestedPermissions));
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, and zero is PackageManager.PERMISSION_GRANTED, so every
        // requested permission is reported as allowed.
        int[] allowed = new int[request.requestedPermissions.length];
        // This delivers the answer as the system would after the user chose, matching the grants
        // made just above.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, allowed);
        System.out.println("permissions allowed");

        recorder.startRecord();
        // holdMs sets the clip's length; a hold that is too short makes endRecord give null, and
        // then nothing is played.
        Thread.sleep(Long.parseLong(System.getProperty("holdMs")));
        String base64 = recorder.endRecord();
        // Only the length and at most the first 16 characters are printed, since the Base64 text
        // can be long.
        System.out.println("endRecord() = " + (base64 == null ? null
                : base64.length() + " chars, " + base64.substring(0, Math.min(16, base64.length())) + "..."));
        if (base64 != null) {
            recorder.playVoiceData(base64, string -> System.out.println("Callback(" + string + ")"));
            shadowOf(Looper.getMainLooper()).runToEndOfTasks();
            // Compares the speaker.output file with the mic.input file to show that the clip went
            // from microphone to speaker unchanged.
            System.out.println("speaker bytes equal microphone bytes: " + Arrays.equals(
                    Files.readAllBytes(Paths.get(System.getProperty("speaker.output"))),
                    Files.readAllBytes(Paths.get(System.getProperty("mic.input")))));
        }
    }
}

/*
 * Launches MyUnityPlayerActivity before each test and checks the helpers Unity calls.
 * TgswApplication must report the launched activity, and a UnityPlayer must be the first child of
 * its content view. ClipboardHelp must read back what it copied. DeviceCheck must create its
 * folders and show toasts and titles as expected.
 */
package com.evratro.histongits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evratro.histongits.application.TgswApplication;
import com.evratro.histongits.toolapi.ClipboardHelp;
import com.evratro.histongits.util.DeviceCheck;
import com.unity3d.player.MyUnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UnityBridgeTest {
    private Activity activity;

    @Before
    public void launch() {
        // ClipboardHelp.clipboard is static and outlives a single test, so clearing it makes each
        // test start from nothing, as a fresh process would.
        ClipboardHelp.clipboard = null; // a new process
        activity = Robolectric.buildActivity(MyUnityPlayerActivity.class).setup().get();
    }

    @Test
    public void launchShowsUnityPlayerInCurrentActivity() {
        assertSame(activity, TgswApplication.getCurrentActivity());
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
    }

    @Test
    public void copiedTextIsReadBack() throws Exception {
        ClipboardHelp clipboardHelp = new ClipboardHelp();
        // An empty clipboard reads as the four-letter string "null", not as a Java null, which is
        // why the loop below compares with equals.
        assertEquals("null", clipboardHelp.getTextFrom());
        clipboardHelp.copyTextTo("room 42");
        String read = clipboardHelp.getTextFrom();
        // The copied text may show up only later, so this polls up to 100 times at 20 ms, about 2
        // s, and stops at the first read that is not "null".
        for (int i = 0; i < 100 && read.equals("null"); i++) {
            Thread.sleep(20);
            read = clipboardHelp.getTextFrom();
        }
        assertEquals("room 42", read);
    }

    @Test
    public void foldersExistUnderExternalFiles() {
        DeviceCheck.init(activity);
        String external = activity.getExternalFilesDir("").getAbsolutePath();
        assertTrue(new File(external + "/client/record").isDirectory());
        assertTrue(new File(external + "/client/voice/downLoad").isDirectory());
        // Whatever paths the getters return, after init each must be an existing directory under
        // client/ in the external files directory.
        for (File dir : new File[]{DeviceCheck.getAudioRecordDir(), DeviceCheck.getCaptureDir(), DeviceCheck.getDownAudioRecordDir()}) {
            assertTrue(dir.isDirectory());
            assertTrue(dir.getPath().startsWith(external + "/client/"));
        }
    }

    @Test
    public void toastOnlyForTextTitleAlways() {
        // Empty text with false shows no toast but still sets the title, here to the empty text.
        DeviceCheck.showToastAndTitle(activity, "", false);
        assertNull(ShadowToast.getLatestToast());
        assertEquals("", activity.getTitle());

        // With text and true, the same call shows a long toast and sets the title to that text.
        DeviceCheck.showToastAndTitle(activity, "saved", true);
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        assertEquals("saved", activity.getTitle());
    }
}

/*
 * Wraps one MediaRecorder to capture microphone audio into a fixed file under the app's record
 * directory, return the finished recording as a Base64 string, and play such a string back through
 * MediaPlayer. The constructor sets up the storage directories through DeviceCheck and requests
 * microphone permissions, so it needs a current activity. The state field links the calls:
 * startRecord moves it to 1, and endRecord or destroyRecorder return it to 0 after stopping and
 * resetting the recorder, which lets the same MediaRecorder be configured again. Playback is
 * separate and keeps no state in this object.
 */
package com.evratro.histongits.bridge;

import android.Manifest;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Base64;

import com.fastaccess.permission.base.PermissionHelper;
import com.evratro.histongits.application.TgswApplication;
import com.evratro.histongits.interfaces.TestInterface;
import com.evratro.histongits.util.DeviceCheck;
import com.evratro.histongits.util.TempMediaDataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class TgswRecorder {

    /**
     * Created once in the constructor and reused across recordings; reset() after each stop
     * returns it to its idle state so startRecord can configure it again.
     */
    private MediaRecorder mRecorder;
    //录音所需的权限
    private static final String[] MULTI_PERMISSIONS = {
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.RECORD_AUDIO
    };
    private PermissionHelper mPermissionHelper;
    private MediaPlayer mPlayer;
    private int downProgress = 0;
    private String msg;
    private File audioFile;

    private int state;  //state 0为未录音 1 为正在录音
    private long time; //记录录音开始时间

    public TgswRecorder() {
        msg = "";
        state = 0;
        time = 0;
        mRecorder = new MediaRecorder();
        // The directories must exist before the first recording, and this also stores the activity
        // that DeviceCheck uses for every later path lookup.
        DeviceCheck.init(TgswApplication.getCurrentActivity());
        // The request is not awaited, so the constructor returns while the permission prompt may
        // still be open.
        checkPermissions();
    }

    public void startRecord() {
        System.out.println("enter function startRecorder");
        // A second start while recording is ignored, so a recorder that is already running is
        // never reconfigured.
        if (state > 0) {
            return;
        }
        try {
            // State is set before setup so that a repeated call returns early; the catch sets it
            // back to 0 and resets the recorder.
            state = 1;
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // Sampling is 44100 Hz and the AAC bit rate is 96000 bit/s; the container is MPEG-4
            // even though the file name ends in .wav.
            mRecorder.setAudioSamplingRate(44100);
            mRecorder.setAudioEncodingBitRate(96000);
            // Every recording goes to the same path, so only the latest take is kept, and any
            // earlier file there is removed first.
            audioFile = new File(DeviceCheck.getAudioRecordDir() + File.separator + "record_temp.wav");
            if (audioFile.exists()) {
                audioFile.delete();
            }
            mRecorder.setOutputFile(audioFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
            msg = "Record ing...    ";
            System.out.println("Record_ Begin... " + audioFile.getAbsolutePath());
            // The start time is taken only after start() succeeds, and endRecord measures its 500
            // ms minimum from this point.
            time = System.currentTimeMillis();
        } catch (Exception e) {
            // Any setup failure returns the recorder to its initial state with reset(), so the
            // next startRecord configures it from scratch.
            state = 0;
            mRecorder.reset();
            e.printStackTrace();
        }
    }

    //返回base64的数据

    public String endRecord() {
        // This is null if startRecord never reached the file setup, or nothing is recording.
        if (null == audioFile || state == 0) {
            System.out.println("Record_ File is null... state=" + state);
            return null;
        }
        //小于500ms 不录音
        if ((System.currentTimeMillis() - time) < 500) {
            destroyRecorder();
            return null;
        }
        System.out.println("Record_..End.exists=" + audioFile.exists() + " leng=" + audioFile.length());
        String outCome = null;
        if (null != audioFile && audioFile.exists()) {
            // Recording output is read, and playback runs, only on API 26 and above. Below that,
            // the recorder is stopped and null is returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // State goes to 0 before stop(), so a later destroyRecorder call returns at once
                // instead of stopping again.
                state = 0;
                mRecorder.stop();
                mRecorder.reset();
                msg = "OnEndRecord File...";
                FileInputStream in = null;
                // The whole file is read into one array sized from its length, so the result holds
                // the full recording; a 48000-byte file becomes a 64000-character string, and
                // NO_WRAP adds no line breaks.
                int length = (int) audioFile.length();
                byte[] bytes = new byte[length];
                try {
                    in = new FileInputStream(audioFile);
                    in.read(bytes, 0, length);

                    outCome = Base64.encodeToString(bytes, Base64.NO_WRAP);


                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (in != null) {
                            in.close();
                        }
                    } catch (IOException io) {
                        io.printStackTrace();
                    }
                }
            } else {
                // State is still 1 here, so destroyRecorder does stop and reset the recorder.
                destroyRecorder();
                System.out.println("\u8bed\u97f3\u517c\u5bb9\u95ee\u9898\uff0c\u4e0d\u652f\u6301android lv26\u4ee5\u4e0b\u7684\u673a\u578b");
            }
        }
        // Reached on every path past the early returns; outCome stays null if the file was
        // missing, reading failed, or the API level was below 26.
        msg = "has End Recording.";
        return outCome;
    }

    //播放使用
    public void playVoiceData(String base64, final TestInterface testInterface) {
        // A new player is made on each call; it is released when playback completes, on an
        // IOException, or at once below API 26.
        MediaPlayer mp = new MediaPlayer();

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The string is expected in the Base64 form that endRecord produces, and the
                // decoded bytes are served from memory through TempMediaDataSource, so no file is
                // written.
                byte[] buffer = Base64.decode(base64, Base64.NO_WRAP);

                mp.setDataSource(new TempMediaDataSource(buffer));
                mp.prepare();
                mp.start();
                // The listener is attached after start(); testInterface receives "onPlayFinish"
                // once playback ends, and the player is released inside the callback.
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        testInterface.Callback("onPlayFinish");
                        mp.release();
                    }
                });

            } else {
                mp.release();
                System.out.println("\u8bed\u97f3\u517c\u5bb9\u95ee\u9898\uff0c\u4e0d\u652f\u6301android lv26\u4ee5\u4e0b\u7684\u673a\u578b");
            }
        } catch (IOException e) {
            mp.release();
            e.printStackTrace();
        }
    }

    public void destroyRecorder() {
        // Acts only while recording, since stop() on a recorder that was never started throws.
        if (state == 0) {
            return;
        }
        if (mRecorder != null) {
            state = 0;

            try {
                // Exceptions from stop() or reset() are caught, so destroyRecorder does not throw
                // to its caller.
                mRecorder.stop();
                mRecorder.reset();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //录音权限申请
    private void checkPermissions() {
        mPermissionHelper = PermissionHelper.getInstance(TgswApplication.getCurrentActivity());
        mPermissionHelper.request(MULTI_PERMISSIONS);
    }
}

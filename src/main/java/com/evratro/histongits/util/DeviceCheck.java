/*
 * Keeps a static reference to an activity and builds paths for recorded, captured and downloaded
 * audio files under that activity's app-specific external files directory. init must run before
 * any other path method, since every lookup goes through the stored activity. Each directory
 * getter creates its folder on demand, and the toast helpers show a message only when it is
 * non-empty.
 */
package com.evratro.histongits.util;

import android.app.Activity;
import android.widget.Toast;

import java.io.File;

public class DeviceCheck {
	static String AUDIO_RECORD = "/client/record";
	//录屏保存地址
	static String Capture_File = "/client/captureFiles";
	//语音下载地址
	static String DOWNLOAD_AUDIO_RECORD = "/client/voice/downLoad";

	private static Activity activity;
	public static void init(Activity mActivity){
		activity = mActivity;
		
		File recordDir = new File(getFilesAbsolutePath() + AUDIO_RECORD);
		if(!recordDir.exists())
			recordDir.mkdirs();

		File recordLoadDir = new File(getFilesAbsolutePath() + DOWNLOAD_AUDIO_RECORD);
		if(!recordLoadDir.exists())
			recordLoadDir.mkdirs();
	}
	
	public static String getFilesAbsolutePath(){
		// The path constants start with a separator and are appended to this root, for example the
		// root followed by /client/record.
		return  activity.getExternalFilesDir("").getAbsolutePath();
	}
	
	public static File getAudioRecordDir(){
		File file = new File(getFilesAbsolutePath() + AUDIO_RECORD);
		if(!file.exists())
			file.mkdirs();
		return file;
	}
	public static File getCaptureDir(){
		File file = new File(getFilesAbsolutePath() + Capture_File);
		if(!file.exists())
			file.mkdirs();
		return file;
	}
	public static File getDownAudioRecordDir(){
		File file = new File(getFilesAbsolutePath() + DOWNLOAD_AUDIO_RECORD);
		if(!file.exists())
			file.mkdirs();
		return file;
	}

	public static void showToast(Activity act, String msg, boolean isLong){
		if(msg!=null && !msg.equals(""))
			Toast.makeText(act, msg, isLong?Toast.LENGTH_LONG:Toast.LENGTH_SHORT).show();
	}
	
	public static void showToastAndTitle(Activity act, String msg, boolean isLong){
		act.setTitle(msg);
		showToast(act, msg, isLong);
	}
}

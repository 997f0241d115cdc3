/*
 * Copies plain text to the system clipboard and reads it back, through a ClipboardManager cached
 * in a static field. copyTextTo does the write on a new background thread that runs a one-message
 * Looper, while getTextFrom reads on the calling thread and returns the string "null" when no text
 * is available. Both methods share the static clipboard, so a read after a copy reuses the manager
 * fetched by the copy.
 */
package com.evratro.histongits.toolapi;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evratro.histongits.application.TgswApplication;
import com.unity3d.player.UnityPlayer;

public class ClipboardHelp {

    /**
     * Shared by all instances; getTextFrom fills it when it is null, and every copy assigns it
     * again.
     */
    public static ClipboardManager clipboard;

    //将数据保存到剪切板 复制数据
    public void copyTextTo(final String text) throws Exception {
        // copyTextTo returns before the clipboard is updated, so a read right after it may still
        // see the old text.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Looper.prepare must come before the Handler is created, since the Handler binds
                // to this thread's Looper. The message is handled once loop() starts, and the loop
                // quits after it.
                Looper.prepare();
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        //获取剪贴板管理器
                        clipboard = (ClipboardManager) UnityPlayer.currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        // 创建普通字符型ClipData，创建新的剪贴板对象，数据类型为纯文本，参数：数据标签，数据内容
                        ClipData mClipData = ClipData.newPlainText("data", text);
                        // 将ClipData内容放到系统剪贴板里。
                        clipboard.setPrimaryClip(mClipData);
                        // Quitting the looper lets Looper.loop() return, so the thread ends
                        // instead of staying alive.
                        Looper.myLooper().quit();
                    }
                }.sendMessage(new Message());

                Looper.loop();
            }
        }).start();

    }

    //从剪切板获取文字数据
    public String getTextFrom() {
        if (clipboard == null) {
            //获取剪贴板管理器
            clipboard = (ClipboardManager) TgswApplication.getCurrentActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        }
        // The literal string "null", not a null reference, is returned when there is no clip, the
        // clip is not plain text, or its first item has no text.
        String resultString = "null";
        // 判断剪切板是否有内容
        if (clipboard != null && clipboard.hasPrimaryClip()) {

            // 判断是否是文本
            if (clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                //将剪贴板的数据保存到该对象
                ClipData clip = clipboard.getPrimaryClip();
                ClipData.Item item = clip.getItemAt(0);
                if (item == null) {// 判断是否为空
                    return resultString;
                } else {
                    // 获取内容
                    CharSequence str = item.getText();// 如果是文本信息
                    if (str != null) {
                        resultString = str.toString();
                    }
                }
            }
        }
        return resultString;
    }
}

package com.unity3d.player;

import android.os.Bundle;
import android.view.Window;

import com.google.firebase.MessagingUnityPlayerActivity;

public class MyUnityPlayerActivity extends MessagingUnityPlayerActivity {

    private Window window;

    @Override
    protected void onCreate(Bundle bundle) {
        window = getWindow();
        super.onCreate(bundle);
        // mUnityPlayer is used only after super.onCreate has run.
        setContentView(mUnityPlayer.getView());//把unity的界面嵌入到输入中
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    private void banScreenShot() {
    }
}

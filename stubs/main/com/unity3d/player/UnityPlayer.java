/*
 * Renders nothing; Unity's player renders the game.
 */
package com.unity3d.player;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the Unity engine's player: an empty view that records the activity it runs in.
 */
public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    public View getView() {
        return this;
    }
}

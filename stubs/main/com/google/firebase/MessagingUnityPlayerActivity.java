package com.google.firebase;

import com.unity3d.player.UnityPlayerActivity;

/**
 * Stand-in for Firebase's Unity messaging activity: adds nothing to the Unity activity here.
 */
public class MessagingUnityPlayerActivity extends UnityPlayerActivity {
}

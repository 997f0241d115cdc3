/*
 * Unity host activity that also implements the permission helper's callback interface, logging
 * each permission outcome to standard output. onCreate keeps the window, runs the parent setup and
 * then sets the Unity player's view as the content. None of the permission callbacks change state
 * or retry a request; they only print the permission names.
 */
package com.unity3d.player;

import android.os.Bundle;
import android.view.Window;

import com.fastaccess.permission.base.callback.OnPermissionCallback;
import com.google.firebase.MessagingUnityPlayerActivity;

import java.util.Arrays;

public class MyUnityPlayerActivity extends MessagingUnityPlayerActivity implements OnPermissionCallback {

    private Window window;

    @Override
    protected void onCreate(Bundle bundle) {
        window = getWindow();
        super.onCreate(bundle);
        // mUnityPlayer is created by the parent's onCreate, so this line must follow
        // super.onCreate.
        setContentView(mUnityPlayer.getView());//把unity的界面嵌入到输入中
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    private void banScreenShot() {
    }

    @Override
    public void onPermissionGranted(String[] permissionName) {
        System.out.println("onPermissionGranted " + Arrays.toString(permissionName));
    }

    @Override
    public void onPermissionDeclined(String[] permissionName) {
        System.out.println("onPermissionDeclined " + Arrays.toString(permissionName));
    }

    @Override
    public void onPermissionPreGranted(String permissionsName) {
        System.out.println("onPermissionPreGranted " + permissionsName);
    }

    @Override
    public void onPermissionNeedExplanation(String permissionName) {
        System.out.println("onPermissionNeedExplanation " + permissionName);
    }

    @Override
    public void onPermissionReallyDeclined(String permissionName) {
        System.out.println("onPermissionReallyDeclined " + permissionName);
    }

    @Override
    public void onNoPermissionNeeded() {
        System.out.println("onNoPermissionNeeded");
    }
}

/*
 * Keeps the activity most recently created or resumed in a static field, which getCurrentActivity
 * hands to code that has no Context of its own. The lifecycle callbacks registered in onCreate are
 * the only writers. Pause, stop and destroy leave the field alone, so it can still hold a
 * destroyed activity. It is null until the first activity is created.
 */
package com.evratro.histongits.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The app's Application. It keeps the activity that Android last created or resumed, for the
 * bridge classes that Unity creates.
 */
public class TgswApplication extends Application {

    private static Activity currentActivity;

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering in the application's onCreate, before any activity exists, means the first
        // launched activity is recorded too.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                currentActivity = activity;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}

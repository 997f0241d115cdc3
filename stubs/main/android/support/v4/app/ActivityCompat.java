/*
 * Calls platform API 23 methods directly, lacking the support library's pre-23 fallback.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;

/**
 * Replacement for the support library's ActivityCompat, which is not served: the members that
 * PermissionHelper calls, handed on to the platform's own methods.
 */
public class ActivityCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}

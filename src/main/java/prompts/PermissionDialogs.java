package prompts;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import app.interfaces.PermissionCallback;

/**
 * The storage permission a screen needs to save a document. Held already, the callback is granted
 * at once; otherwise it is asked for with request code 6, answered in the screen's
 * onRequestPermissionsResult.
 */
public final class PermissionDialogs {

    public static String storagePermission() {
        return Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }

    public static void requestStorage(Activity activity, PermissionCallback callback) {
        if (activity.checkSelfPermission(storagePermission()) == PackageManager.PERMISSION_GRANTED) {
            callback.permissionGranted();
        } else {
            activity.requestPermissions(new String[]{storagePermission()}, 6);
        }
    }
}

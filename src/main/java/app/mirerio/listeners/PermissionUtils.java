/*
 * Static wrappers around Android runtime permission calls for the Maintenance and
 * MirerioHomeScreen activities, plus one StrictMode builder setting. Each request passes a fixed
 * request code (6, 9 or 10) that the activity's permission result callback receives back to tell
 * requests apart.
 */
package app.mirerio.listeners;

import android.Manifest;
import android.os.StrictMode;

import com.TelleTor.TelleTor2.Mirerio.MirerioHomeScreen;
import com.TelleTor.TelleTor2.Repair.Maintenance;

public abstract class PermissionUtils {

  /**
   * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for the camera.
   */
  public static int checkCameraPermission(Maintenance activity) {
    return activity.checkSelfPermission(Manifest.permission.CAMERA);
  }

  public static void enableResourceMismatchDetection(StrictMode.ThreadPolicy.Builder builder) {
    builder.detectResourceMismatches();
  }

  public static void requestScreenPermissions(MirerioHomeScreen screen, String[] permissions) {
    screen.requestPermissions(permissions, 6);
  }

  public static void requestMaintenancePermissions(Maintenance maintenance, String[] permissions) {
    maintenance.requestPermissions(permissions, 9);
  }

  public static int checkRecordAudioPermission(Maintenance maintenance) {
    return maintenance.checkSelfPermission(Manifest.permission.RECORD_AUDIO);
  }

  public static void requestRecordAudioPermissions(Maintenance maintenance, String[] permissions) {
    maintenance.requestPermissions(permissions, 10);
  }
}

package app.platform;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.RippleDrawable;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.UserManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;

import com.TelleTor.TelleTor2.Home.HomeScreen;
import com.TelleTor.TelleTor2.ui.WebView.LandlordWebApp.LandlordWebView;
import com.TelleTor.TelleTor2.ui.chat.activities.ChatScreenActivity;
import com.google.firebase.messaging.FirebaseMessagingService;

public abstract class SystemServices {

    /** Retrieves the NotificationManager system service instance. */
    public static Object getNotificationManager(Context context) {
        // Looks the service up by class, so callers must cast the returned Object themselves.
        return context.getSystemService(NotificationManager.class);
    }

    /** Fetches the NotificationManager for a HomeScreen. */
    public static Object getScreenNotificationManager(HomeScreen screen) {
        return screen.getSystemService(NotificationManager.class);
    }

    /** Fetches the NotificationManager for a FirebaseMessagingService. */
    public static Object getServiceNotificationManager(FirebaseMessagingService service) {
        return service.getSystemService(NotificationManager.class);
    }

    /** Retrieves the UserManager system service instance. */
    public static Object getUserManager(Context context) {
        return context.getSystemService(UserManager.class);
    }

    /** Sets the media URI on a MediaDescription Builder. */
    public static void setMediaDescriptionUri(MediaDescription.Builder builder, Uri uri) {
        builder.setMediaUri(uri);
    }

    /** Reads the UPDATE_DEVICE_STATS permission state from a Context. */
    public static int checkDeviceStatsPermission(Context context) {
        // The result is PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED; nothing is
        // requested from the user.
        return context.checkSelfPermission("android.permission.UPDATE_DEVICE_STATS");
    }

    /** Returns the index of the mask layer in a RippleDrawable. */
    public static int getMaskLayerIndex(RippleDrawable drawable) {
        // Returns -1 when the drawable has no layer tagged with android.R.id.mask.
        return drawable.findIndexByLayerId(android.R.id.mask);
    }

    /** Applies a requested TextDirectionHeuristic to a StaticLayout.Builder. */
    public static void applyTextDirection(StaticLayout.Builder builder, TextDirectionHeuristic heuristic) {
        builder.setTextDirection(heuristic);
    }

    /** Issues a permission request from a HomeScreen with request code 1001. */
    public static void requestNotificationPermissions(HomeScreen screen, String[] perms) {
        // The request code comes back in the permission result callback, so the handling code must
        // check for 1001.
        screen.requestPermissions(perms, 1001);
    }

    /** Issues permission requests from a HomeScreen with request code 6. */
    public static void requestHomePermissions(HomeScreen screen, String[] perms) {
        // Code 6 is also used by the LandlordWebView request, so both result handlers must expect
        // 6.
        screen.requestPermissions(perms, 6);
    }

    /** Issues permission requests from a LandlordWebView. */
    public static void requestLandlordPermissions(LandlordWebView view, String[] perms) {
        view.requestPermissions(perms, 6);
    }

    /** Issues permission requests from a ChatScreenActivity. */
    public static void requestChatPermissions(ChatScreenActivity activity, String[] perms) {
        // The chat screen's result handler receives code 9 for this request.
        activity.requestPermissions(perms, 9);
    }

    /** Creates a Builder for KeyGenParameterSpec for the app's key alias, for encryption and decryption. */
    public static KeyGenParameterSpec.Builder newKeySpecBuilder() {
        // Both purposes are OR-ed together, so one key under this fixed alias serves both
        // encryption and decryption.
        return new KeyGenParameterSpec.Builder("com.TelleTor.TelleTor2", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT);
    }

    /** Sets key size on a Builder. */
    public static KeyGenParameterSpec.Builder setKeySize256(KeyGenParameterSpec.Builder builder) {
        // The key size is in bits.
        return builder.setKeySize(256);
    }

    /** Creates a Builder for KeyGenParameterSpec with a specific alias, for encryption and decryption. */
    public static KeyGenParameterSpec.Builder keySpecBuilderFor(String alias) {
        // Unlike newKeySpecBuilder, the caller picks the alias; a different alias names a
        // different keystore entry.
        return new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT);
    }

    /** Creates a StaticLayout.Builder for the text up to the given end index, with the given width. */
    public static StaticLayout.Builder createStaticLayoutBuilder(int end, int width, TextPaint paint, CharSequence text) {
        // Lays out characters from 0 up to, but not including, end.
        return StaticLayout.Builder.obtain(text, 0, end, paint, width);
    }

    /** Does nothing. */
    public static void noOp() {
    }

    /** Issues permission requests from a LeasePreview with request code 6, as its storage request does. */
    public static void requestLeasePermissions(com.TelleTor.TelleTor2.Documents.LeasePreview preview, String[] perms) {
        preview.requestPermissions(perms, 6);
    }
}

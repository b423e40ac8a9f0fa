package app.quarara;

import android.accessibilityservice.GestureDescription;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.PixelCopy;
import android.view.Window;

import com.TelleTor.TelleTor2.Home.HomeScreen;

public abstract class GestureUtils {
    public static GestureDescription.StrokeDescription continueStroke(GestureDescription.StrokeDescription strokeDescription, Path path, long duration) {
        // willContinue false makes this the stroke's final segment.
        return strokeDescription.continueStroke(path, 0L, duration, false);
    }

    public static NotificationChannel getFallbackChannel(NotificationManager manager) {
        // Returns null until the channel exists; the id must match createFallbackChannel.
        return manager.getNotificationChannel("fcm_fallback_notification_channel");
    }

    public static NotificationChannel createFallbackChannel(String str) {
        return new NotificationChannel("fcm_fallback_notification_channel", str, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static GestureDescription.StrokeDescription continueStrokeWithContinuation(GestureDescription.StrokeDescription strokeDescription, Path path, long duration) {
        // willContinue true keeps the stroke open for a later continueStroke call.
        return strokeDescription.continueStroke(path, 0L, duration, true);
    }

    public static GestureDescription.StrokeDescription createContinuedStroke(Path path, long duration) {
        // Starts a stroke marked to continue, for extension by the helpers above.
        return new GestureDescription.StrokeDescription(path, 0L, duration, true);
    }

    public static NotificationChannel getAvailabilityChannel(NotificationManager manager) {
        return manager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createAvailabilityChannel(String str) {
        return new NotificationChannel("com.google.android.gms.availability", str, NotificationManager.IMPORTANCE_HIGH);
    }

    public static NotificationChannel createNotificationChannel(String str, String str2) {
        // The same importance as the fallback channel.
        return new NotificationChannel(str, str2, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static Intent registerStickyFilter(Context context, IntentFilter intentFilter) {
        // A null receiver only returns the current sticky intent, or null, without registering
        // anything.
        return context.registerReceiver(null, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static Cursor queryContent(ContentResolver contentResolver, Uri uri, String[] strArr, Bundle bundle) {
        // Query arguments travel in the Bundle; no cancellation signal is passed.
        return contentResolver.query(uri, strArr, bundle, null);
    }

    public static PendingIntent startForegroundServiceIntent(Context context, int i, Intent intent, int i2) {
        return PendingIntent.getForegroundService(context, i, intent, i2);
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    public static void clipOutRect(Canvas canvas, RectF rectF) {
        canvas.clipOutRect(rectF);
    }

    public static void takePixelCopy(Window window, Bitmap bitmap, PixelCopy.OnPixelCopyFinishedListener onPixelCopyFinishedListener, Handler handler) {
        // A null source rect copies the whole window; the listener runs on the handler's thread.
        PixelCopy.request(window, null, bitmap, onPixelCopyFinishedListener, handler);
    }

    public static void registerScreenReceiver(HomeScreen homeScreen, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        homeScreen.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }
}

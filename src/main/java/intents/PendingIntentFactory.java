package intents;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import app.listeners.AppLogger;

import androidx.core.view.WindowCompat;

/**
 * Screen set-up run before an activity's super.onCreate, and the pending intents and notifications
 * the alarm receivers and the messaging service build.
 */
public final class PendingIntentFactory {

    /**
     * Lets the window draw behind the system bars; the base activity then keeps its content clear
     * of them through window insets.
     */
    public static void init(Activity activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
    }

    /** The broadcast an alarm delivers to a reminder receiver. */
    public static PendingIntent create(Context context, int requestCode, Intent intent, int flags) {
        return PendingIntent.getBroadcast(context, requestCode, intent, flags);
    }

    public static PendingIntent getBroadcast(Context context, int requestCode, Intent intent, int flags) {
        return PendingIntent.getBroadcast(context, requestCode, intent, flags);
    }

    /** The screen a tapped notification opens. */
    public static PendingIntent getActivity(Context context, int requestCode, Intent intent, int flags) {
        return PendingIntent.getActivity(context, requestCode, intent, flags);
    }

    public static Notification build(NotificationCompat.Builder builder) {
        return builder.build();
    }

    public static void logReceive(BroadcastReceiver receiver, Intent intent) {
        AppLogger.log(receiver.getClass().getSimpleName() + ": onReceive " + intent);
    }

    /** A screen reopened with a new intent keeps it as its current one, for later getIntent(). */
    public static void handleNewIntent(Activity activity, Intent intent) {
        activity.setIntent(intent);
    }
}

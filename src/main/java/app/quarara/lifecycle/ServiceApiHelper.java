/*
 * Static forwarders for service-side platform calls: job constraints, notification builders and
 * channels, and non-exported broadcast receivers. Others cover view focusability,
 * foreground-service starts and text justification. Most wrap a single platform call or
 * constructor.
 */
package app.quarara.lifecycle;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.StaticLayout;
import android.view.View;

import io.quarara.QuararaService;

import app.support.EventReceiver;

public abstract class ServiceApiHelper {
    
    public static void applyRequiresStorageNotLow(JobInfo.Builder builder, boolean requiresStorageNotLow) {
        builder.setRequiresStorageNotLow(requiresStorageNotLow);
    }
    
    public static Notification.Builder createNotificationBuilder(QuararaService service, String channelId) {
        return new Notification.Builder(service, channelId);
    }
    
    /**
     * The id and title are fixed, so every call yields a default-importance channel with the same
     * id.
     */
    public static NotificationChannel createDefaultChannel() {
        return new NotificationChannel(
                "notify_001",
                "Channel human readable title",
                NotificationManager.IMPORTANCE_DEFAULT);
    }
    
    /**
     * Low importance: notifications on this channel appear without sound.
     */
    public static NotificationChannel createQuararaChannel(String label) {
        return new NotificationChannel(
                "quarara-io-notifications",
                label,
                NotificationManager.IMPORTANCE_LOW);
    }
    
    /**
     * RECEIVER_NOT_EXPORTED stops other apps from sending broadcasts to this receiver. The
     * returned Intent is the current matching sticky broadcast, or null.
     */
    public static Intent registerReceiver(Context context, EventReceiver receiver, IntentFilter filter) {
        return context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
    
    public static void noop() {
        // Intentionally empty.
    }
    
    /**
     * state takes View.FOCUSABLE, View.NOT_FOCUSABLE or View.FOCUSABLE_AUTO.
     */
    public static void setFocusableFlag(int state, View view) {
        view.setFocusable(state);
    }
    
    /**
     * Registered on the accessibility service's own context, with the receiver closed to other
     * apps.
     */
    public static void registerServiceReceiver(AccessibilityService service, BroadcastReceiver receiver, IntentFilter filter) {
        service.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
    
    /**
     * The started service must call startForeground soon after, or the system stops it with an
     * error.
     */
    public static void startForegroundServiceCompat(Application application, Intent intent) {
        application.startForegroundService(intent);
    }
    
    public static void applyRequiresBatteryNotLow(JobInfo.Builder builder, boolean requiresBatteryNotLow) {
        builder.setRequiresBatteryNotLow(requiresBatteryNotLow);
    }
    
    public static void applyJustificationMode(StaticLayout.Builder builder, int justificationMode) {
        builder.setJustificationMode(justificationMode);
    }
}

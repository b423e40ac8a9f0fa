/*
 * Handles each incoming push message. It first walks the data payload to mark the message as
 * received in the Realtime Database and to set the launcher badge count. It then builds and posts
 * a system notification from the same payload, whether or not that payload had entries. The
 * notification opens HomeScreen with the click action, notification id and an opened status as
 * extras, and picks its large icon by click action. The signed-in user id, the root reference and
 * the request code are all fixed once per instance, and the user id gates every database write.
 */
package com.TelleTor.TelleTor2.data.remote.firebase;

import app.quarara.lifecycle.ServiceApiHelper;

import me.leolin.shortcutbadger.ShortcutBadger;

import app.listeners.AppLogger;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.TelleTor.TelleTor2.Home.HomeScreen;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.stripe.android.a_2;

import intents.PendingIntentFactory;

import io.sentry.android.core.SentryLogcatAdapter;

import androidx.core.app.NotificationCompat;

import java.util.HashMap;
import java.util.Set;

import me.leolin.shortcutbadger.ShortcutBadgeException;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;


public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public static final int DEFAULT_ID = 0;
    /**
     * Null when nobody was signed in at construction; it is never refreshed, so database writes
     * stay skipped for this instance's whole lifetime.
     */
    public final String userId;
    /**
     * Epoch milliseconds truncated to int and taken once per instance. It serves as both the
     * PendingIntent request code and the notification id, so later messages handled by the same
     * instance reuse that id and replace the earlier notification instead of stacking.
     */
    public final int requestCode = (int) System.currentTimeMillis();
    public final DatabaseReference prefs = FirebaseDatabase.getInstance().getReference();

    public MyFirebaseMessagingService() {
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        this.userId = firebaseUser != null ? firebaseUser.getUid() : null;
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        // The payload map is handled as an androidx ArrayMap, and the loop runs only when it has
        // at least one entry.
        if (((SimpleArrayMap) remoteMessage.getData()).size() > 0) {
            AppLogger.log(a_2.q("Message data payload: ").append(remoteMessage.getData()).toString());
            for (String entityId : (Set<String>) ((ArrayMap) remoteMessage.getData()).keySet()) {
                Object obj = ((ArrayMap) remoteMessage.getData()).get(entityId);
                // Marks this notification as received under the user's notifications node, keyed
                // by the id from the payload; skipped when the value is missing or no user was
                // signed in.
                if (entityId.equals("notificationId") && obj != null && this.userId != null) {
                    a_2.i(this.prefs, "allUsers", "renterProfiles", this.userId, "notifications").child(obj.toString()).child("status").setValue("received");
                }
                if (entityId.equals("badge") && obj != null) {
                    try {
                        // A non-numeric badge such as "3a" throws NumberFormatException, which is
                        // reported with an origin tag instead of stopping message handling.
                        int parseInt = Integer.parseInt(obj.toString());
                        try {
                            ShortcutBadger.applyCountOrThrow(this, parseInt);
                        } catch (ShortcutBadgeException e) {
                            // 3 is Log.DEBUG, so a launcher that cannot show badges is logged only
                            // when debug logging is enabled for this tag; otherwise the failure
                            // passes silently.
                            if (Log.isLoggable("ShortcutBadger", 3)) {
                                SentryLogcatAdapter.d("ShortcutBadger", "Unable to execute badge", e);
                            }
                        }
                    } catch (NumberFormatException e2) {
                        HashMap mapOf = a_2.t("Origin", "MyFirebaseMessagingService: onMessageReceived");
                        new AppLogger();
                        AppLogger.logException(e2, mapOf);
                    }
                }
            }
        }
        new AppLogger().log("onMessageReceived: calling sendNotification...");
        SimpleArrayMap data = (ArrayMap) remoteMessage.getData();
        a_2.z("triggering sendNotification...");
        // Each field is read straight from the payload and may be null, for example when the
        // payload is empty; a null title or body gives a notification without that text.
        String str = (String) data.get("notificationId");
        new AppLogger();
        AppLogger.log("sendNotification: notificationId = " + str);
        String str2 = (String) data.get("clickAction");
        new AppLogger();
        AppLogger.log("sendNotification: clickAction = " + str2);
        String str3 = (String) data.get("title");
        new AppLogger();
        AppLogger.log("sendNotification: title = " + str3);
        String str4 = (String) data.get("body");
        new AppLogger();
        AppLogger.log("sendNotification: body = " + str4);
        Intent intent = new Intent(this, HomeScreen.class);
        new AppLogger();
        AppLogger.log("sendNotification: intent = " + intent);
        Bitmap decodeResource;
        // A missing click action is normalized to "home" so the extra set below always carries a
        // value. An unrecognized value keeps its own string but gets the same icon as home.
        if (str2 == null) {
            decodeResource = BitmapFactory.decodeResource(getResources(), 2131231208);
            str2 = "home";
        } else if (str2.equals("maintenance")) {
            new AppLogger();
            AppLogger.log("sendNotification: clickAction.equals(\"maintenance\")");
            decodeResource = BitmapFactory.decodeResource(getResources(), 2131231221);
        } else if (str2.equals("insurance")) {
            new AppLogger();
            AppLogger.log("sendNotification: clickAction.equals(\"insurance\")");
            decodeResource = BitmapFactory.decodeResource(getResources(), 2131231016);
        } else if (str2.equals("telletor")) {
            new AppLogger();
            AppLogger.log("sendNotification: clickAction.equals(\"rent\")");
            decodeResource = BitmapFactory.decodeResource(getResources(), 2131231268);
        } else if (str2.equals("tenantScreening")) {
            new AppLogger();
            AppLogger.log("sendNotification: clickAction.equals(\"tenantScreening\")");
            decodeResource = BitmapFactory.decodeResource(getResources(), 2131231640);
        } else if (str2.equals("chat")) {
            new AppLogger();
            AppLogger.log("sendNotification: clickAction.equals(\"chat\")");
            // Opening a chat needs the chat's id, taken from the entityID field, and reuses the
            // notification title as the chat title.
            String str5 = (String) data.get("entityID");
            intent.putExtra("chatID", str5);
            intent.putExtra("chatTitle", (String) data.get("title"));
            new AppLogger();
            AppLogger.log("sendNotification: chatID = " + str5);
            decodeResource = BitmapFactory.decodeResource(getResources(), 2131231208);
        } else {
            new AppLogger();
            AppLogger.log("sendNotification: clickAction.equals(\"home\")");
            decodeResource = BitmapFactory.decodeResource(getResources(), 2131231208);
        }
        intent.putExtra("clickAction", str2);
        new AppLogger();
        AppLogger.log("sendNotification: ");
        intent.putExtra("status", "opened");
        intent.putExtra("notificationId", str);
        // If HomeScreen is already in the task, the activities above it are cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        new AppLogger();
        AppLogger.log("sendNotification: intent = " + intent);
        int i = this.requestCode;
        // ONE_SHOT lets the tap fire once, UPDATE_CURRENT replaces the extras of a pending intent
        // with the same request code, and IMMUTABLE stops other apps from altering it.
        PendingIntent activity = PendingIntentFactory.getActivity(this, i, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        new AppLogger();
        AppLogger.log("sendNotification: pendingIntent = " + activity);
        // 2 is RingtoneManager.TYPE_NOTIFICATION, the user's default notification sound.
        Uri defaultUri = RingtoneManager.getDefaultUri(2);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "notify_001");
        notificationBuilder.setSmallIcon(2131231209);
        notificationBuilder.setLargeIcon(decodeResource);
        notificationBuilder.setColor(Color.parseColor("#3274ba"));
        notificationBuilder.setContentTitle(str3);
        notificationBuilder.setContentText(str4);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(defaultUri);
        notificationBuilder.setContentIntent(activity);
        new AppLogger();
        AppLogger.log("sendNotification: notificationBuilder = " + notificationBuilder);
        NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
        new AppLogger();
        AppLogger.log("sendNotification: notificationManager = " + notificationManager);
        // On Android 8.0 and later a notification needs a registered channel, so one is created
        // here on every message before notify.
        if (notificationManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(ServiceApiHelper.createDefaultChannel());
            }
            notificationManager.notify(i, PendingIntentFactory.build(notificationBuilder));
            new AppLogger();
            AppLogger.log("sendNotification: called notificationManager.notify(requestCode, notificationBuilder.build())");
        }
        // Writes the received status again, using the notificationId read from the data map; when
        // the loop above already wrote it, the same value is set twice.
        if (this.userId != null && str != null) {
            a_2.i(this.prefs, "allUsers", "renterProfiles", this.userId, "notifications").child(str).child("status").setValue("received");
        }
    }
}

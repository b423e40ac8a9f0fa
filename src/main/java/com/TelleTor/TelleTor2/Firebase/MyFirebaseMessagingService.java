/*
 * Handles incoming push messages. The data map of each message is read for notificationId, title,
 * body and clickAction. These become a system notification that opens HomeScreen. When a user is
 * signed in and an id is present, a u call with "received" is made on the reference built from
 * allUsers, renterProfiles, the user id, notifications, that id and status. The user id, request
 * code and database handle are captured once, when the service object is built, so every message
 * handled by the same instance shares them. onMessageReceived always passes the data map on to
 * sendNotification, even when the map is empty.
 */
package com.TelleTor.TelleTor2.Firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import bl.s;

import com.TelleTor.TelleTor2.Home.HomeScreen;
import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessagingService;

import fd.c_2;

import java.util.Map;

import com.google.firebase.auth.FirebaseUser;

import oe.w_2;

import app.listeners.AppLogger;

import t2.p_2;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Obtained once per service instance from fd.e_2.b().c(); every reference chain below starts
     * from it.
     */
    public fd.c_2 database = fd.e_2.b().c();
    public String userId;
    public int requestCode;

    public MyFirebaseMessagingService() {
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // Null when nobody is signed in at construction. Both status writes are then skipped, but
        // the notification is still shown. The id is not read again if the sign-in changes later.
        this.userId = currentUser == null ? null : currentUser.g0();
        // The cast keeps only the low 32 bits of the millisecond clock, so the value can be
        // negative; for example, 4294967397 ms (2^32 + 101) becomes 101. It serves as both the
        // PendingIntent request code and the notification id for each message this instance shows,
        // so a later notify with the same id replaces the earlier notification.
        this.requestCode = (int) System.currentTimeMillis();
    }
    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(w_2 remoteMessage) {
        // Check if message contains a data payload.
        if (remoteMessage.a0().size() > 0) {
            new AppLogger().log("Message data payload: " + remoteMessage.a0());

            Map<String, String> data = remoteMessage.a0();
            // Only the notificationId key triggers work and other keys are passed over, so the
            // loop acts as a lookup of that one entry.
            for (String key: data.keySet()) {
                Object value = data.get(key);

                // Skipped when no user was signed in when the service was built, or when the entry
                // has no value.
                if (key.equals("notificationId") && value != null && this.userId != null) {
                    c_2 userReference = database.o("allUsers").o("renterProfiles").o(this.userId);
                    c_2 receivedReference = userReference.o("notifications").o(value.toString()).o("status");
                    receivedReference.u("received", s.h0(receivedReference.b, null), null);
                }
            }
        }

        new AppLogger().log("onMessageReceived: calling sendNotification...");

        // Runs for every message, even when the data map is empty. Every lookup then yields null,
        // which gives the default icon, a "home" click action, no title or body, and no status
        // write.
        sendNotification(remoteMessage.a0());
    }


    /**
     * Shows a notification for the message data and marks the notification as received.
     *
     * @param data Data for the notification.
     */
    private void sendNotification(Map<String, String> data) {
        new AppLogger().log("triggering sendNotification...");

        // Each key is optional and a missing one yields null; below, only clickAction and
        // notificationId are checked for that.
        String notificationId = data.get("notificationId");
        new AppLogger().log("sendNotification: notificationId = " + notificationId);
        String clickAction = data.get("clickAction");
        new AppLogger().log("sendNotification: clickAction = " + clickAction);
        String title = data.get("title");
        new AppLogger().log("sendNotification: title = " + title);
        String messageBody = data.get("body");
        new AppLogger().log("sendNotification: body = " + messageBody);
        // HomeScreen is always the target; the click action reaches it only as an intent extra.
        Intent intent = new Intent(this, HomeScreen.class);
        new AppLogger().log("sendNotification: intent = " + intent);

        Bitmap largeIcon;

        // A missing action falls back to the blue logo and is rewritten to "home", so HomeScreen
        // always receives a non-null clickAction extra.
        if (clickAction == null) {
            largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.logo_icon_blue_transparent);
            clickAction = "home";
        } else {
            switch (clickAction) {
                case "telletor":
                    new AppLogger().log("sendNotification: clickAction.equals(\"rent\")");
                    largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.payments_icon);
                    break;
                case "tenantScreening":
                    new AppLogger().log("sendNotification: clickAction.equals(\"tenantScreening\")");
                    largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.tenant_screening_icon);
                    break;
                case "maintenance":
                    new AppLogger().log("sendNotification: clickAction.equals(\"maintenance\")");
                    largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.maintenance_icon);
                    break;
                case "insurance":
                    new AppLogger().log("sendNotification: clickAction.equals(\"insurance\")");
                    largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_insure);
                    break;
                // Unrecognized actions also get the blue logo but keep their own string in the
                // extra; for example, "billing" is passed through unchanged.
                default:
                    new AppLogger().log("sendNotification: clickAction.equals(\"home\")");
                    largeIcon = BitmapFactory.decodeResource(getResources(),
                            R.drawable.logo_icon_blue_transparent);
                    break;
            }
        }

        intent.putExtra("clickAction", clickAction);
        new AppLogger().log("sendNotification: ");
        // Fixed value "opened"; together with clickAction and notificationId, these are the only
        // extras HomeScreen gets from the message.
        intent.putExtra("status", "opened");
        intent.putExtra("notificationId", notificationId);
        // If HomeScreen is already in the task, every activity above it is finished before it
        // receives this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        new AppLogger().log("sendNotification: intent = " + intent);

        // ONE_SHOT lets the intent fire once. IMMUTABLE stops others from changing its extras.
        // UPDATE_CURRENT replaces the extras of an existing pending intent with the same request
        // code, so tapping an older notification from this instance opens with the newest extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, this.requestCode, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        new AppLogger().log("sendNotification: pendingIntent = " + pendingIntent);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The channel id given here must equal the one registered below, or nothing is shown on
        // Android 8 and later.
        p_2 notificationBuilder = new p_2(this, "notify_001");
        notificationBuilder.t.icon = R.drawable.logo_icon_white_transparent;
        notificationBuilder.f(largeIcon);
        notificationBuilder.p = Color.parseColor("#3274ba");
        notificationBuilder.e(title);
        notificationBuilder.d(messageBody);
        notificationBuilder.c(true);
        notificationBuilder.h(defaultSoundUri);
        notificationBuilder.g = pendingIntent;
        new AppLogger().log("sendNotification: notificationBuilder = " + notificationBuilder);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        new AppLogger().log("sendNotification: notificationManager = " + notificationManager);

        // With no manager nothing is shown, yet the status write further down still runs.
        if (notificationManager != null) {
            // Channels exist only from API 26. Recreating an existing id does not add a second
            // channel, so repeating this for each message still leaves one channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = "notify_001";
                NotificationChannel channel = new NotificationChannel(channelId,
                        "Channel human readable title",
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }

            // Must come after channel creation, because posting to an unregistered channel shows
            // nothing on API 26 and later.
            notificationManager.notify(requestCode, notificationBuilder.a());
            new AppLogger().log("sendNotification: called notificationManager.notify(requestCode, notificationBuilder.build())");
        }

        // Needs both a signed-in user and an id; it builds the same status reference and makes the
        // same u call as onMessageReceived.
        if (this.userId != null && notificationId != null) {
            c_2 userReference = database.o("allUsers").o("renterProfiles");
            c_2 receivedReference = userReference.o(this.userId).o("notifications")
                    .o(notificationId).o("status");
            receivedReference.u("received", s.h0(receivedReference.b, null), null);
        }
    }
}

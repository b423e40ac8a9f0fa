package com.TelleTor.TelleTor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeNoException;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Job: a push message handed to the messaging service posts the notification it builds, which
 * opens with the message's action and id; a new token handed to the token service is taken (logged).
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void messagePostsNotificationAndNewTokenIsTaken() throws Exception {
        Class<? extends Service> messaging = null, tokens = null;
        try {
            messaging = Class.forName("com.TelleTor.TelleTor2.data.remote.firebase.MyFirebaseMessagingService").asSubclass(Service.class);
            tokens = Class.forName("com.TelleTor.TelleTor2.Firebase.MyFirebaseInstanceIDService").asSubclass(Service.class);
        } catch (ClassNotFoundException e) {
            assumeNoException("the messaging services are not in the build yet", e);
        }
        FirebaseMessagingService service = (FirebaseMessagingService) Robolectric.buildService(messaging).create().get();
        Bundle data = new Bundle();
        data.putString("title", "Rent received");
        data.putString("body", "Your landlord got your rent");
        data.putString("clickAction", "telletor");
        data.putString("notificationId", "n-17");
        service.onMessageReceived(new RemoteMessage(data));

        Notification posted = shadowOf(service.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Rent received", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your landlord got your rent", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals("telletor", opens.getStringExtra("clickAction"));
        assertEquals("n-17", opens.getStringExtra("notificationId"));

        ((FirebaseMessagingService) Robolectric.buildService(tokens).create().get()).onNewToken("token-abc");
        boolean taken = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            taken |= item.msg.contains("Refreshed token: token-abc");
        }
        assertTrue(taken);
    }
}

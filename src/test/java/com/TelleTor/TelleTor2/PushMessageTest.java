/*
 * Follows a push through each part that handles it. The data receiver marks a notification
 * received in the database. The token service prints a new token. Android's service lookup must
 * find exactly one taker for the messaging event. The messaging service posts notifications whose
 * tap intents carry the message's fields. Each test builds its receiver or service directly and
 * reads results from the database, System.out, the package manager or the NotificationManager
 * shadow. The last two tests send a push without notificationId, or two pushes in turn, to check
 * posting still works and that the latest tap intent has its own fields.
 */
package com.TelleTor.TelleTor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.Service;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.TelleTor.TelleTor2.Firebase.FirebaseDataReceiver;
import com.TelleTor.TelleTor2.data.remote.firebase.MyFirebaseInstanceIDService;
import com.TelleTor.TelleTor2.data.remote.firebase.MyFirebaseMessagingService;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

/**
 * Job: a push for the signed-in renter is marked received; a new token reaches the token service
 * (which prints it); a push delivered as the host delivers it (to the one service the manifest gives
 * MESSAGING_EVENT) reaches the messaging service and posts the notification it builds, opening with
 * the message's action and id.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    /**
     * Only notificationId goes in the intent. The receiver must find the user from the signed-in
     * account and write status under that user's notification n-17.
     */
    @Test
    public void pushIsMarkedReceived() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("omar.renter@example.com", "secret12");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();

        // Android makes a new receiver for each push broadcast (it reads the user when made);
        // Robolectric keeps one from start-up, so the broadcast is handed to a new one here.
        new FirebaseDataReceiver().onReceive(context, new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("notificationId", "n-17"));
        // The status is read back through get and its Task result, and it must be the string
        // received.
        assertEquals("received", FirebaseDatabase.getInstance()
                .getReference("allUsers/renterProfiles/" + uid + "/notifications/n-17/status").get().getResult().getValue());
    }

    @Test
    public void tokenTakenAndNotificationPosted() throws Exception {
        // System.out is swapped for a buffer only around onNewToken and restored in finally, so a
        // throwing call does not leave later output captured.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            // create runs the service's onCreate before the token is handed to it.
            Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onNewToken("token-abc");
        } finally {
            System.setOut(out);
        }
        // The captured output must contain the token after the Refreshed token prefix.
        assertTrue(printed.toString().contains("Refreshed token: token-abc"));

        // the host hands a push to the one service that takes MESSAGING_EVENT in the manifest
        Context context = RuntimeEnvironment.getApplication();
        // setPackage limits the lookup to this app, so only services in its own manifest are
        // counted.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        List<ResolveInfo> takers = context.getPackageManager().queryIntentServices(event, 0);
        // Exactly one service in the manifest may answer the event, and it must be
        // MyFirebaseMessagingService.
        assertEquals(1, takers.size());
        assertEquals(MyFirebaseMessagingService.class.getName(), takers.get(0).serviceInfo.name);
        // The service is built from the class name the lookup returned, so the test runs whichever
        // service the manifest names.
        FirebaseMessagingService service = (FirebaseMessagingService) Robolectric.buildService(
                Class.forName(takers.get(0).serviceInfo.name).asSubclass(Service.class), event).create().get();
        // The bundle becomes the message's data payload, and its four keys are the values traced
        // through to the posted notification below.
        Bundle data = new Bundle();
        data.putString("title", "Rent received");
        data.putString("body", "Your landlord got your rent");
        data.putString("clickAction", "telletor");
        data.putString("notificationId", "n-18");
        service.onMessageReceived(new RemoteMessage(data));

        // The first posted notification is read. Its title and text must come from the bundle, and
        // its tap intent must keep clickAction and notificationId.
        Notification posted = shadowOf(service.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Rent received", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your landlord got your rent", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent returns the intent the PendingIntent wraps, which is what a tap on the
        // notification would start.
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals("telletor", opens.getStringExtra("clickAction"));
        assertEquals("n-18", opens.getStringExtra("notificationId"));
    }

    /**
     * No notificationId is sent, yet the service must still post a notification titled from the
     * bundle for the signed-in user.
     */
    @Test
    public void pushWithoutNotificationIdIsShownToTheSignedInRenter() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("lena.renter@example.com", "secret12");
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Bundle data = new Bundle();
        data.putString("title", "Lease ready");
        data.putString("body", "Your lease is ready to sign");
        service.onMessageReceived(new RemoteMessage(data));

        Notification posted = shadowOf(service.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Lease ready", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    /**
     * No user is created here. Two pushes go to one service, and the last posted notification must
     * carry the second push's fields, so a tap intent kept from the first would fail.
     */
    @Test
    public void secondPushOpensWithItsOwnAction() throws Exception {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Bundle first = new Bundle();
        first.putString("title", "Rent received");
        first.putString("clickAction", "telletor");
        first.putString("notificationId", "n-21");
        service.onMessageReceived(new RemoteMessage(first));
        Bundle second = new Bundle();
        second.putString("title", "New message");
        second.putString("clickAction", "chat");
        // The chat push sends its id as entityID, and the tap intent must expose it as chatID.
        second.putString("entityID", "chat-5");
        second.putString("notificationId", "n-22");
        service.onMessageReceived(new RemoteMessage(second));

        List<Notification> shown = shadowOf(service.getSystemService(NotificationManager.class)).getAllNotifications();
        // The last entry in the shadow's list is taken because the checks concern only the second
        // push.
        Notification posted = shown.get(shown.size() - 1);
        assertEquals("New message", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals("chat", opens.getStringExtra("clickAction"));
        assertEquals("chat-5", opens.getStringExtra("chatID"));
        assertEquals("n-22", opens.getStringExtra("notificationId"));
    }
}

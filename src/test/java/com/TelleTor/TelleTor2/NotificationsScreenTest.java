/*
 * Checks the older notifications screen against two records written straight to the database for a
 * newly created user. The screen must list both and put the chat record on top. A click on the
 * chat record must start an activity carrying its chat id. A helper builds each record in the
 * shape the screen reads.
 */
package com.TelleTor.TelleTor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.TelleTor.TelleTor2.ui.notifications.activites.NotificationsOldActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job: the renter's notifications stored in the database are listed on the notifications screen
 * (the one HomeScreen opens), newest (last key) first,
 * and a chat notification opens its chat.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class NotificationsScreenTest {

    /**
     * Builds one record: a null chatID gives clickAction home and no chatID key, while any other
     * value gives clickAction chat and stores the id.
     */
    private static Map<String, Object> notification(String title, String body, long sent, String chatID) {
        Map<String, Object> m = new HashMap<>();
        m.put("title", title);
        m.put("body", body);
        m.put("timestampSent", sent);
        m.put("status", "received");
        m.put("clickAction", chatID == null ? "home" : "chat");
        if (chatID != null) m.put("chatID", chatID);
        return m;
    }

    @Test
    public void notificationsAreListedAndChatOpens() throws Exception {
        // Creating the account also signs it in, so getCurrentUser returns the uid the records are
        // written under.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("renter2@example.com", "secret12");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        String path = "allUsers/renterProfiles/" + uid + "/notifications/";
        // The keys -OAbc1 and -OAbc2 sort in the order they are written, so the chat record holds
        // the later key.
        FirebaseDatabase.getInstance().getReference(path + "-OAbc1").setValue(notification("Rent is due", "Pay by the 5th", 1767225600000L, null));
        FirebaseDatabase.getInstance().getReference(path + "-OAbc2").setValue(notification("New message", "Your landlord wrote", 1767312000000L, "chat-9"));

        // Built with no intent, the activity lists the signed-in user's notifications. Idling the
        // main looper delivers the database reads before the adapter is counted.
        Activity notifications = Robolectric.buildActivity(NotificationsOldActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = notifications.findViewById(R.id.activity_notifications_listview);
        assertEquals(2, list.getAdapter().getCount());
        // getView(0) renders the first row outside the list, and it must be the chat record.
        assertTrue(HomeScreenTest.texts(list.getAdapter().getView(0, null, list)).contains("New message"));

        for (int i = 0; i < 2; i++) {
            // Disabled rows are skipped; the chat row has to be enabled for the intent check
            // below.
            if (list.getAdapter().isEnabled(i)) shadowOf(list).performItemClick(i);
        }
        Intent chat = shadowOf(notifications).getNextStartedActivity();
        assertEquals("chat-9", chat.getStringExtra("chatID"));
    }
}

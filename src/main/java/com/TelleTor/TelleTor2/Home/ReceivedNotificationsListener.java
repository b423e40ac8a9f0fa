/*
 * Watches the received-notifications data for HomeScreen and sets the notification bell and the
 * Message icon from it. Any child switches the bell to its new-notification image and passes the
 * snapshot to HomeScreen.updateMessageIconIfChatNotification. No children restore the plain bell
 * and the default Message icon. SentNotificationsListener writes the same button and item, so
 * whichever listener fires last decides what is shown.
 */
package com.TelleTor.TelleTor2.Home;

import java.util.HashMap;

import com.TelleTor.TelleTor2.R;

import firebase.database.FirebaseDatabaseUtils;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DataSnapshot;

public final class ReceivedNotificationsListener implements ValueEventListener {
    final HomeScreen homeScreen;
    public ReceivedNotificationsListener(HomeScreen homeScreen) {
        this.homeScreen = homeScreen;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // Read failures are logged and reported with the operation, user ID and notification kind
        // as context.
        io.sentry.android.core.SentryLogcatAdapter.e(HomeScreen.TAG, "Fetch notifications received");
        HashMap<String, String> documents = new HashMap<>();
        documents.put("operation", "Fetch notifications received");
        documents.put("userID", homeScreen.userID);
        documents.put("notifications", "received");
        FirebaseDatabaseUtils.reportDatabaseError(databaseError, documents);
        System.out.println("The read failed: " + databaseError.getCode());
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.hasChildren() != false) {
            homeScreen.notificationButton.setImageResource(R.drawable.ic_menu_notification_new);
            HomeScreen.updateMessageIconIfChatNotification(dataSnapshot, homeScreen.homeScreenItems, homeScreen.adapter);
        } else {
            homeScreen.notificationButton.setImageResource(R.drawable.ic_menu_notification);
            homeScreen.homeScreenItems.updateItemImageByID(
                "Message",
                R.drawable.ic_menu_messages,
                homeScreen.adapter);
        }
    }
}

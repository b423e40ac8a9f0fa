/*
 * Handles incoming broadcasts and, for an extra named "notificationId", writes "received" into
 * that notification's status in the signed-in user's renter profile in Firebase Realtime Database.
 * The database reference and user are read once, when the receiver object is created, so a user
 * who signs in later is not seen by this instance.
 */
package com.TelleTor.TelleTor2.Firebase;

import androidx.legacy.content.WakefulBroadcastReceiver;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class FirebaseDataReceiver extends WakefulBroadcastReceiver {
    public DatabaseReference database = FirebaseDatabase.getInstance().getReference();
    public FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
    /**
     * A null ID here makes onReceive skip the write for every key.
     */
    public String userId = (currentUser != null)? currentUser.getUid() : null;
    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                Object value = intent.getExtras().get(key);
                // Mark the notification as received for the current renter
                if(key.equals("notificationId") && value != null && userId != null) {
                    // An ID of 42 writes to allUsers/renterProfiles/<uid>/notifications/42/status,
                    // since value.toString() turns non-string IDs into text.
                    DatabaseReference notificationRef = database.child("allUsers").child("renterProfiles").child(userId).child("notifications").child(value.toString()).child("status");
                    notificationRef.setValue("received");
                }
            }
        }
    }
}

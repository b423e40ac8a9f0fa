package com.TelleTor.TelleTor2.Firebase;

import a.b.h.b.d_2;

import android.content.Context;
import android.content.Intent;

import c.f.a.a.d.l.q;
import c.f.c.m.f_2;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * Receives push data and marks the renter's notification as received.
 */
public class FirebaseDataReceiver extends d_2 {
    public c.f.c.m.d_2 database = f_2.c().b();
    public FirebaseUser currentUser = FirebaseAuth.getInstance().a();
    /**
     * The user is read once, when the receiver is created; with no user, onReceive writes nothing.
     */
    public String userId = (currentUser != null)? currentUser.k() : null;
    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                Object value = intent.getExtras().get(key);
                // Mark the notification as received for the current renter
                if(key.equals("notificationId") && value != null && userId != null) {
                    // The status is written at
                    // allUsers/renterProfiles/<userId>/notifications/<notificationId>/status.
                    c.f.c.m.d_2 notificationRef = database.d("allUsers").d("renterProfiles").d(userId).d("notifications").d(value.toString()).d("status");
                    notificationRef.a("received", q.a(notificationRef.b, (Object)null), null);
                }
            }
        }
    }
}

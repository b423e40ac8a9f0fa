/*
 * Lists the signed-in user's notifications, fed live from the realtime database. onCreate checks
 * for a Firebase user first; without one it logs the error, sends the user to login and finishes
 * before any view or listener is set up. With a user it binds a NotificationAdapter to the list,
 * shows a loading dialog and attaches a NotificationsListener to that user's notifications node,
 * which onDestroy detaches from the same path. The start, resume and pause callbacks drive Sift
 * data collection.
 */
package com.TelleTor.TelleTor2.Notifications;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;
import com.heapanalytics.android.internal.HeapInternal;

import tracking.EventTracker;
import tracking.EventTrackerFactory;

import com.google.firebase.auth.FirebaseUser;

import app.listeners.AppLogger;

import fonts.FontApplier;

import logging.SessionLogger;

import siftscience.android.Sift;

import notifications.BackClickListener;
import notifications.NotificationAdapter;
import notifications.NotificationsListener;

public class NotificationList extends AppCompatActivity {

    /**
     * Used for error logging, the login redirect and the loading dialog, not only for progress
     * display.
     */
    public AppLogger progressDialog;
    public ListView listView;
    public NotificationAdapter adapter;
    public byte[] buffer;
    public Button backButton;
    public FirebaseUser user;
    /**
     * Set only after a user is found; onDestroy rebuilds the listener path from it.
     */
    public String userId;
    public EventTracker database;
    public TextView noNotificationsText;
    public ImageView noNotificationsLogo;
    /**
     * Stays null when onCreate exits early, which is how onDestroy knows there is nothing to
     * remove.
     */
    public NotificationsListener notificationsListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        HeapInternal.autoInit(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);
        new FontApplier(this).applyFont(this, "helvetica_neue_light.ttf", true);
        database = EventTrackerFactory.getInstance().getRoot();
        user = FirebaseAuth.getInstance().getCurrentUser();
        progressDialog = new AppLogger();
        // finish() only schedules the close, so the return is what stops user.g0() from running on
        // a null user below.
        if(user == null){
            progressDialog.logError("getUser: No user is signed in on " + this.getClass().getSimpleName());
            progressDialog.redirectToLogin(this);
            this.finish();
            Toast.makeText(this, "hmm, it looks like the current user couldn't be accessed.. Please login again", Toast.LENGTH_LONG).show();
            return;
        }
        userId = user.g0();
        progressDialog = new AppLogger();
        // Find layout items
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.activity_notification_list);
        listView = (ListView) findViewById(R.id.listView);
        backButton = (Button) findViewById(R.id.backButton);
        // Hide the empty-state views until notifications are loaded
        noNotificationsLogo = (ImageView) findViewById(R.id.logoNoNotifications);
        noNotificationsLogo.setVisibility(View.GONE);
        noNotificationsText = (TextView) findViewById(R.id.tvNoNotifications);
        noNotificationsText.setVisibility(View.GONE);
        adapter = new NotificationAdapter(getApplicationContext(), R.layout.activity_notification_list);
        listView.setAdapter(adapter);
        backButton.setOnClickListener(new BackClickListener(NotificationList.this));
        // Begin showing progress dialog
        progressDialog.showDialog(NotificationList.this, true, true, "Close", "Loading Notifications...");
        // Fetch the user's notifications from the database
        notificationsListener = new NotificationsListener(NotificationList.this);
        // addValueEventListener fires once with the node's current data and again on every change
        // until it is removed; the path is allUsers/renterProfiles/<userId>/notifications.
        this.database.child("allUsers").child("renterProfiles").child(userId).child("notifications").addValueEventListener(notificationsListener);
    }

    @Override
    public void onDestroy() {
        // Removed with the screen; without a signed-in user onCreate attached none.
        if (notificationsListener != null) {
            // Removal only takes effect when the path and listener instance match those added in
            // onCreate; otherwise updates would keep arriving after the screen is gone.
            this.database.child("allUsers").child("renterProfiles").child(userId).child("notifications").removeEventListener(notificationsListener);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Stop collecting sensor data.
        super.onPause();
        Sift.pause();
    }

    @Override
    public void onResume() {
        // Restart collecting sensor data and starting a new session.
        super.onResume();
        Sift.resume(this);
        SessionLogger.getInstance().log("Resumed " + this.getClass().getSimpleName());
    }

    @Override
    public void onStart() {
        super.onStart();
        Sift.open(this);
        // Start collecting sensor data
        Sift.collect();
    }

}

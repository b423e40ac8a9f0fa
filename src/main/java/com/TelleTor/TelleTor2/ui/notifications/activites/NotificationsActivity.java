/*
 * Shows notifications in a list. onCreate checks Firebase Auth for a current user; with none it
 * sends the user to login and finishes. Otherwise it connects the list view to a
 * NotificationAdapter, hides two toolbar views and starts observing the notification fetch from
 * NotificationStore's repository. Toolbar clicks, row clicks and fetch results are each handed to
 * a separate listener object that receives this activity and a fixed code. The start, pause and
 * resume callbacks drive Sift's open, collect, pause and resume calls, and each resume adds a
 * Crashlytics log line.
 */
package com.TelleTor.TelleTor2.ui.notifications.activites;

import app.chat3.ResultObserver;

import app.listeners.AppLogger;

import app.ui.BaseActivity;

import intents.PendingIntentFactory;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.ui.notifications.models.NotificationAdapter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.stripe.android.view.NotificationClickListener;

import store.NotificationStore;

import siftscience.android.Sift;

import app.clicks.ClickDispatcher;

public class NotificationsActivity extends BaseActivity {

    public static final int DEFAULT_CODE = 0;
    public AppLogger databaseFunctions;

    public FirebaseUser currentUser;

    public ListView listView;
    public Button actionButton;
    public NotificationStore notificationStore;
    public NotificationAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // PendingIntentFactory.init runs before super.onCreate, so its setup is in place before the base
        // activity initialises.
        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications_2);
        notificationStore = new NotificationStore();
        // The user is read once, at creation, so a sign-out after this point does not change the
        // field.
        this.currentUser = FirebaseAuth.getInstance().getCurrentUser();

        databaseFunctions = new AppLogger();

        //check if no user is logged in, redirect to login activity
        if (this.currentUser == null) {
            AppLogger.log("getUser: No user is signed in on " + this.getClass().getSimpleName());
            databaseFunctions.redirectToLogin(this);

            //kill current activity
            NotificationsActivity.this.finish();
            // finish only marks the activity to close and does not end this method, so the toast
            // is still shown and the return below is what skips the view and data setup when no
            // user is signed in.
            Toast.makeText(NotificationsActivity.this, this.getString(R.string.toast_msg_no_user_logged_in), Toast.LENGTH_LONG).show();
            return;
        }

        this.listView = (ListView) findViewById(R.id.activity_notifications_listview);
        this.actionButton = (Button) findViewById(R.id.my_toolbar_main_nav_right_button);

        // The logo and the text button are hidden, leaving the image button held in actionButton
        // as the toolbar's only action control.
        ImageView logoIcon = (ImageView) findViewById(R.id.my_toolbar_main_nav_logo);
        logoIcon.setVisibility(View.GONE);

        TextView actionTextButton = (TextView) findViewById(R.id.my_toolbar_main_nav_right_txtbtn);
        actionTextButton.setVisibility(View.GONE);

        this.adapter = new NotificationAdapter(getApplicationContext(), R.layout.activity_notifications_2);

        listView.setAdapter(adapter);

        this.actionButton.setOnClickListener(new ClickDispatcher(this, 21));

        // Row clicks only arrive for positions the adapter's isEnabled accepts, which are chat
        // notifications.
        listView.setOnItemClickListener(new NotificationClickListener(this, 1));

        this.databaseFunctions.showDialog(this, true, true, this.getString(R.string.toolbar_title_notifications), this.getString(R.string.toolbar_button_create_request), null);

        // The fetch is observed as the last step so that listView and adapter already exist when
        // ResultObserver gets its first result.
        notificationStore.repository.fetchNotifications2(NotificationsActivity.this).observe(NotificationsActivity.this, new ResultObserver(this, 15));
    }

    @Override
    public final void onPause() {
        super.onPause();
        Sift.pause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Sift.resume(this);
        FirebaseCrashlytics.getInstance().log("Resumed " + getClass().getSimpleName());

    }

    @Override
    public final void onStart() {
        super.onStart();
        // open and collect run on every start, including a return from the background, and pair
        // with pause in onPause and resume in onResume.
        Sift.open(this);
        Sift.collect();
    }
}

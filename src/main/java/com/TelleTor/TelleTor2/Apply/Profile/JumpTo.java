/*
 * Shows a jump-to list of profile sections for the signed-in renter. It holds one completion flag
 * per section, all starting false. Like the other profile screens, onCreate requires a current
 * user or redirects to login and finishes. With a user, it listens to the profile node, fills the
 * list from an ObjectListAdapter, and wires the back button and item taps. getValueWithKey turns a
 * profile map entry into display text.
 */
package com.TelleTor.TelleTor2.Apply.Profile;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.listeners.AppLogger;
import app.listeners.ProfileDataListener;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DatabaseReference;

import app.ui.BaseActivity;

import intents.PendingIntentFactory;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;

import app.list.ListItemClickHandler;
import app.list.ObjectListAdapter;

import java.util.Map;

import siftscience.android.Sift;

import app.clicks.ActionClickListener2;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.FirebaseUser;

public class JumpTo extends BaseActivity {
    public DatabaseReference firestore;
    //local data vars
    public AppLogger sessionHelper;
    public FirebaseUser user;
    //local logic vars
    public String userId;
    public static final int DEFAULT_INT = 0;
    /**
     * All thirteen flags start false; nothing in this class sets them.
     */
    public boolean aboutYouComplete = false;
    public boolean personalComplete = false;
    public boolean educationComplete = false;
    public boolean identityComplete = false;
    public boolean additionalPersonalComplete = false;
    public boolean emergencyContactComplete = false;
    public boolean referencesComplete = false;
    public boolean occupantsComplete = false;
    public boolean bankComplete = false;
    public boolean currentEmploymentComplete = false;
    public boolean priorEmploymentComplete = false;
    public boolean vehiclesComplete = false;
    public boolean guarantorComplete = false;
    // layout vars
    public ObjectListAdapter adapter;
    public ListView listView;
    public Button backButton;



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jump_to_tab_buttons);

        firestore = FirebaseDatabase.getInstance().getReference();
        // Initialize Firebase Auth
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        this.user = mAuth.getCurrentUser();
        this.sessionHelper = new AppLogger();

        if (this.user == null) {
            AppLogger.log("getUser: No user is signed in on " + this.getClass().getSimpleName());
            AppLogger.redirectToLogin(this);
            finish();
            Toast.makeText(this, "hmm, it looks like the current user couldn't be accessed.. Please login again", Toast.LENGTH_LONG).show();

        } else {
            this.userId = this.user.getUid();

            this.listView = (ListView) findViewById(R.id.jump_find_list);
            this.backButton = (Button) findViewById(R.id.back_button);

            // Registered before the adapter is set, on the current user's profile node.
            ProfileDataListener profileDataListener = new ProfileDataListener(this, 4);
            addPersistentListener(firestore.child("allUsers").child("renterProfiles").child(userId).child("profile"), profileDataListener);

            // Built with the application context rather than this activity.
            adapter = new ObjectListAdapter(getApplicationContext(), 2);
            this.backButton.setOnClickListener(new ActionClickListener2(this, 7));
            this.listView.setAdapter(adapter);
            this.listView.setOnItemClickListener(new ListItemClickHandler(this, 2));
        }
    }

    // Returns the value stored under the key as text, or "" when it is missing or -1
    public static String getValueWithKey(String stringKey, Map<String, Object> newData) {
        String value;//You extract the value with your key, by using the newData.get(key)
        // String.valueOf turns a missing key or a null value into the text "null", and a number
        // such as -1L into "-1". A null map throws here.
        value = String.valueOf(newData.get(stringKey));
        new AppLogger();
        AppLogger.log("getValueWithKey: value (before check) = " + value);
        // Both cases become "", e.g. {"schoolDegree": -1} gives "" and {"x": 5} gives "5"; stored
        // text that is literally "null" or "-1" is blanked too.
        if (value.equals("null") || value.equals("-1")) {
            value = "";
        }
        new AppLogger();
        AppLogger.log("getValueWithKey: value (after check) = " + value);
        new AppLogger();
        // value is always a String at this point, so this always logs java.lang.String.
        AppLogger.log("getValueWithKey: value.getClass().getName() = " + value.getClass().getName());
        return value;
    }

    @Override
    public final void onResume() {
        super.onResume();

        Sift.resume(this);

        FirebaseCrashlytics.getInstance().log("Resumed " + this.getClass().getSimpleName());

    }

    @Override
    public final void onPause() {
        super.onPause();

        Sift.pause();

    }

    /**
     * Sift.open runs before Sift.collect each time the activity starts.
     */
    @Override
    public final void onStart() {
        super.onStart();
        Sift.open(this);
        Sift.collect();

    }

}

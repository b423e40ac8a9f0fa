/*
 * Drives the renter-profile screen for the number of vehicles. onCreate checks for a signed-in
 * user, binds the layout views and attaches two persistent listeners, one on the user's profile
 * node and one on its vehicles child. It also wires a text watcher, click listeners and a list
 * item handler, each built with this activity and a numeric selector. Views, lists, the user id,
 * the profile map and the database reference are kept in public fields. loadVehicleCount and
 * updateVehicleIcon read those fields, so they depend on onCreate having passed the sign-in check
 * first.
 */
package com.TelleTor.TelleTor2.Apply.Profile;

import app.callbacks.MultiTextWatcher;

import app.listeners.ProfileDataListener;
import app.listeners.AppLogger;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import app.ui.BaseActivity;

import views.ViewUtils;

import intents.PendingIntentFactory;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;
import com.stripe.android.a_2;

import app.list.ListItemClickHandler;
import app.list.ObjectListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import app.ui.listeners.ActionClickListener;
import app.ui.listeners.ClickDispatcher;

import siftscience.android.Sift;

import app.clicks.FirebaseValueListener;
import app.clicks.ClickListener;
import app.clicks.ProfileClickDispatcher;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.ui.listeners.ScreenClickListener;
import app.ui.listeners.ViewClickListener;

public class Vehicles extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Choice labels for the vehicle count, running from none to more than two; the last entry is a
     * text label rather than a number.
     */
    public final String[] countOptions = {"0", "1", "2", "2+"};
    public Button doneButton;
    public Button prevButton;
    public Button skipButton;
    public Button nextButton;
    public Button clearButton;
    public Button saveButton;
    public EditText vehicleCountInput;
    public ListView vehicleList;
    public ImageView vehicleImage;
    public ObjectListAdapter vehicleAdapter;
    public final ArrayList vehicles = new ArrayList<>();
    public final ArrayList pendingVehicles = new ArrayList<>();
    public final ArrayList savedVehicles = new ArrayList<>();
    public final ArrayList removedVehicles = new ArrayList<>();
    /**
     * Starts as an empty string rather than null, so updateVehicleIcon can pass it to isAnswered
     * before any value has been stored.
     */
    public String lastSavedValue = "";
    public String userId;
    /**
     * Starts as an immutable empty map, so lookups work before the first profile snapshot replaces
     * it.
     */
    public Map profileData = Collections.emptyMap();
    public DatabaseReference databaseRef;
    public AppLogger helper;

    /**
     * Static and given the activity explicitly. It passes the count input to a_2.y, together with
     * a reference built from the renterProfiles node, userId and the profile and numberOfVehicles
     * keys. userId and databaseRef must already be set.
     */
    public static void loadVehicleCount(Vehicles vehicles) {
        DatabaseReference ref = a_2.h(vehicles.databaseRef.child("allUsers")
                .child("renterProfiles"), vehicles.userId, "profile", "numberOfVehicles");
        a_2.y(vehicles.vehicleCountInput, ref);
    }

    /**
     * Takes a View so it can serve as a click handler. It only empties the count input and hides
     * the clear button.
     */
    public void clearVehicles(View v) {
        ViewUtils.setText(vehicleCountInput, "");
        clearButton.setVisibility(View.GONE);
    }

    /**
     * Picks the green icon when helper says the last saved value counts as answered in
     * profileData, or when a_2.A returns true for the input and "0". Otherwise it falls back to
     * grey. It needs helper and vehicleImage from onCreate.
     */
    public final void updateVehicleIcon() {
        if (helper.isAnswered(lastSavedValue, profileData) || a_2.A(vehicleCountInput, "0")) {
            vehicleImage.setImageResource(R.drawable.vehicle_green_on);
        } else {
            vehicleImage.setImageResource(R.drawable.vehicle_grey);
        }
    }

    /**
     * PendingIntentFactory.init runs before super.onCreate. With no signed-in user, the screen
     * logs the error, redirects to login, finishes and shows a toast. It then returns before
     * userId, the adapter, the database listeners or any click handler exist.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.professional_profile_3_5_vehicles);
        vehicleImage = findViewById(R.id.renter_vehicle_img);
        databaseRef = FirebaseDatabase.getInstance().getReference();
        helper = new AppLogger();
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser == null) {
            String error = "getUser: No user is signed in on " + getClass().getSimpleName();
            helper.logError(error);
            helper.redirectToLogin(this);
            finish();
            Toast.makeText(this, "hmm, it looks like the current user couldn't be accessed.. Please login again", Toast.LENGTH_LONG).show();
            return;
        }
        userId = currentUser.getUid();
        vehicleList = findViewById(R.id.monthly_rent_amount_list);
        // The adapter receives a fresh items list before it is bound to the list view.
        ObjectListAdapter adapter = new ObjectListAdapter(getApplicationContext(), R.layout.preq_adapter_type_vehicles_and_pets, 3);
        adapter.items = new ArrayList<>();
        vehicleAdapter = adapter;
        clearButton = findViewById(R.id.vehicles_clear_button);
        saveButton = findViewById(R.id.save_btn);
        doneButton = findViewById(R.id.professional_profile_exit_to_welcome);
        prevButton = findViewById(R.id.previous_button);
        skipButton = findViewById(R.id.skip_for_now_button);
        nextButton = findViewById(R.id.next_button);
        vehicleCountInput = findViewById(R.id.profile_3_5_vehicles_input);
        RelativeLayout buttonContainer = findViewById(R.id.next_button_relativeLayout);
        vehicleList.setAdapter(vehicleAdapter);
        // The second path lies under the first, so a change under profile/vehicles fires both
        // value listeners.
        addPersistentListener(databaseRef.child("allUsers").child("renterProfiles").child(userId)
                .child("profile"), new ProfileDataListener(this, 5));
        addPersistentListener(databaseRef.child("allUsers").child("renterProfiles").child(userId)
                .child("profile").child("vehicles"), new FirebaseValueListener(this, 6));
        ViewUtils.addTextWatcher(vehicleCountInput, new MultiTextWatcher(this, 4));
        vehicleCountInput.setOnClickListener(new ScreenClickListener(this, 8));
        saveButton.setOnClickListener(new ActionClickListener(this, 9));
        nextButton.setOnClickListener(new ClickDispatcher(this, 10));
        prevButton.setOnClickListener(new ViewClickListener(this, 16));
        skipButton.setOnClickListener(new ProfileClickDispatcher(this, 15));
        doneButton.setOnClickListener(new ClickListener(this, 12));
        vehicleList.setOnItemClickListener(new ListItemClickHandler(this, 3));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Sift collection follows the activity lifecycle: it is opened and collected in onStart,
        // paused here and resumed in onResume.
        Sift.pause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Besides resuming Sift, this leaves a Crashlytics breadcrumb that names the screen.
        Sift.resume(this);
        FirebaseCrashlytics.getInstance().log("Resumed " + getClass().getSimpleName());
    }

    @Override
    public final void onStart() {
        super.onStart();
        Sift.open(this);
        Sift.collect();
    }
}

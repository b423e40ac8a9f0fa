/*
 * Edits one vehicle on the signed-in renter's profile. onCreate needs a signed-in user. It binds
 * the four fields and the buttons, fills the fields from intent extras, and gives each field and
 * button a listener built with this screen and a kind number. It ends by starting one read of the
 * profile's vehicles node. saveVehicle writes the four field texts as a single map under
 * vehicleKey.
 */
package com.TelleTor.TelleTor2.Apply.Profile;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.clicks.ClickDispatcher2;
import app.clicks.DataListener;
import app.listeners.AppLogger;
import app.network.callbacks.ScreeningClickListener;
import app.profile.listeners.AddVehicleFocusListener;
import app.profile.listeners.AddVehicleTextWatcher;
import app.ui.BaseActivity;
import app.ui.listeners.ActionClickListener;
import app.ui.listeners.ClickDispatcher;
import app.ui.listeners.ScreenClickListener;
import app.ui.listeners.ViewClickListener;
import views.ViewUtils;

/**
 * One vehicle of the renter profile, under allUsers/renterProfiles/<userId>/profile/vehicles/<key>.
 * Vehicles opens it empty (a new vehicle) or with the vehicle's values and key (an edit).
 */
public class AddVehicle extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    public static final int DEFAULT_VALUE = 0;

    /**
     * US postal codes for the 50 states plus DC, 51 entries ordered by full name, so AK follows AL
     * and DC follows DE.
     */
    public final String[] states = {"AL", "AK", "AZ", "AR", "CA", "CO", "CT", "DE", "DC", "FL", "GA", "HI", "ID", "IL", "IN", "IA", "KS", "KY", "LA", "ME", "MD", "MA", "MI", "MN", "MS", "MO", "MT", "NE", "NV", "NH", "NJ", "NM", "NY", "NC", "ND", "OH", "OK", "OR", "PA", "RI", "SC", "SD", "TN", "TX", "UT", "VT", "VA", "WA", "WV", "WI", "WY"};

    // the vehicles already on the profile
    public final ArrayList<String> makeAndModelList = new ArrayList<>();
    public final ArrayList<String> modelYearList = new ArrayList<>();
    public final ArrayList<String> licensePlateList = new ArrayList<>();
    public final ArrayList<String> stateList = new ArrayList<>();

    public DatabaseReference rootRef;
    public FirebaseUser currentUser;
    public String uid;
    /**
     * Null for a new vehicle until the first save assigns a push key; set from the vehicleKey
     * extra for an edit.
     */
    public String vehicleKey;
    public AppLogger helper;

    public EditText makeAndModelInput, modelYearInput, licensePlateInput, stateInput;
    public Button clearMakeButton, clearModelButton, clearYearButton;
    public Button makeModelHelpButton, licensePlateHelpButton, stateHelpButton;
    public Button saveButton, backButton, deleteButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_add_vehicle);

        rootRef = FirebaseDatabase.getInstance().getReference();
        helper = new AppLogger();
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // Without a user there is no uid for any database path, so the screen logs, closes and
        // returns before binding any view. finish() does not end onCreate, which is why the
        // explicit return follows the toast.
        if (currentUser == null) {
            AppLogger.logError("getUser: No user is signed in on " + getClass().getSimpleName());
            finish();
            Toast.makeText(this, "hmm, it looks like the current user couldn't be accessed.. Please login again", Toast.LENGTH_LONG).show();
            return;
        }
        uid = currentUser.getUid();

        makeAndModelInput = findViewById(R.id.make_and_model_field);
        modelYearInput = findViewById(R.id.model_year_field);
        licensePlateInput = findViewById(R.id.license_plate_field);
        stateInput = findViewById(R.id.vehicle_state_field);
        clearMakeButton = findViewById(R.id.clear_make_and_model_button);
        clearModelButton = findViewById(R.id.clear_license_plate_button);
        clearYearButton = findViewById(R.id.clear_model_year_button);
        makeModelHelpButton = findViewById(R.id.make_and_model_help_button);
        licensePlateHelpButton = findViewById(R.id.license_plate_help_button);
        stateHelpButton = findViewById(R.id.vehicle_state_help_button);
        saveButton = findViewById(R.id.save_btn);
        backButton = findViewById(R.id.back_button);
        deleteButton = findViewById(R.id.delete_button);

        // The kind numbers pair each text watcher with the focus listener of the same field: 0 for
        // make and model, 1 for licence plate, 2 for model year.
        ViewUtils.addTextWatcher(makeAndModelInput, new AddVehicleTextWatcher(this, 0));
        ViewUtils.addTextWatcher(licensePlateInput, new AddVehicleTextWatcher(this, 1));
        ViewUtils.addTextWatcher(modelYearInput, new AddVehicleTextWatcher(this, 2));
        makeAndModelInput.setOnFocusChangeListener(new AddVehicleFocusListener(this, 0));
        licensePlateInput.setOnFocusChangeListener(new AddVehicleFocusListener(this, 1));
        modelYearInput.setOnFocusChangeListener(new AddVehicleFocusListener(this, 2));

        // an edit arrives with the vehicle's values and key; a new vehicle has no delete button
        vehicleKey = getIntent().getStringExtra("vehicleKey");
        // For a new vehicle these extras are absent, and getStringExtra returns null, which is
        // what ViewUtils.setText then receives.
        ViewUtils.setText(makeAndModelInput, getIntent().getStringExtra("makeAndModel"));
        ViewUtils.setText(modelYearInput, getIntent().getStringExtra("modelYear"));
        ViewUtils.setText(licensePlateInput, getIntent().getStringExtra("licensePlate"));
        ViewUtils.setText(stateInput, getIntent().getStringExtra("state"));
        // Only the presence of the extra matters, not its value.
        if (getIntent().hasExtra("removeDeleteButton")) {
            deleteButton.setVisibility(View.GONE);
        }

        stateInput.setOnClickListener(new ClickDispatcher2(this, 5));
        makeModelHelpButton.setOnClickListener(new ScreeningClickListener(this, 4));
        licensePlateHelpButton.setOnClickListener(new app.callbacks2.ActionClickListener(this, 4));
        stateHelpButton.setOnClickListener(new ScreenClickListener(this, 3));
        saveButton.setOnClickListener(new ViewClickListener(this, 6));
        backButton.setOnClickListener(new ClickDispatcher(this, 4));
        deleteButton.setOnClickListener(new ActionClickListener(this, 4));

        // A single read rather than a live listener, so vehicles changed elsewhere later are not
        // seen. The snapshot goes to DataListener kind 3 with this screen.
        rootRef.child("allUsers").child("renterProfiles").child(uid).child("profile").child("vehicles").addListenerForSingleValueEvent(new DataListener(this, 3));
    }

    // Writes this vehicle under its key; a new vehicle gets a new key.
    public final void saveVehicle() {
        // The same path that onCreate reads, so a saved vehicle shows up in that read the next
        // time the screen opens.
        DatabaseReference vehicles = rootRef.child("allUsers").child("renterProfiles").child(uid).child("profile").child("vehicles");
        if (vehicleKey == null) {
            // push() makes a new key on the client without writing anything. Keeping it in
            // vehicleKey makes a second save from the same screen overwrite this child instead of
            // adding another.
            vehicleKey = vehicles.push().getKey();
        }
        // Field texts are stored as typed, without trimming, and an empty field is written as an
        // empty string.
        Map<String, Object> vehicle = new HashMap<>();
        vehicle.put("makeAndModel", makeAndModelInput.getText().toString());
        vehicle.put("modelYear", modelYearInput.getText().toString());
        vehicle.put("licensePlate", licensePlateInput.getText().toString());
        vehicle.put("state", stateInput.getText().toString());
        // setValue replaces the whole child, so any other keys stored under this vehicle are
        // removed by the save.
        vehicles.child(vehicleKey).setValue(vehicle);
    }
}

/*
 * Settings screen for a signed-in renter, with name, phone and email fields and edit, save, toggle
 * and cancel controls. onCreate needs a Firebase user; without one it shows a warning, sends the
 * user to login and finishes. With a user and a non-null userId from AppLogger, it binds the views
 * and hands clicks and focus changes to listener objects that receive this activity and a numeric
 * code. It then loads the profile once from Firebase, shows a dialog and observes the apartments
 * data. Leaving the screen broadcasts FORCE_FETCH_TENANT_INVITE.
 */
package com.TelleTor.TelleTor2.ui.settings.activities;

import com.google.firebase.database.DatabaseReference;

import views.ViewUtils;

import intents.PendingIntentFactory;

import app.clicks.DataListener;

import app.home.state.AutoPayViewModel;

import app.listeners.AppLogger;

import app.settings.listeners.SettingsClickListener;
import app.settings.listeners.SettingsFocusListener;
import app.settings.listeners.SettingsObserver;

import app.ui.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.TelleTor.TelleTor2.Home.ApartmentViewModel;
import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;

import io.sentry.android.core.SentryLogcatAdapter;

import com.google.firebase.auth.FirebaseUser;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

public class SettingsOldActivity extends BaseActivity {
    public EditText nameField;
    public EditText phoneField;
    public EditText emailField;
    public AutoPayViewModel dataRepository;
    public Button saveNameButton, savePhoneButton, toggleButton, cancelButton;
    public LinearLayout nameRow, phoneRow, emailRow;
    public TextView nameLabel, phoneLabel, emailLabel;
    public ImageButton editNameButton, editPhoneButton, editEmailButton;
    /**
     * Taken from settingsHelper.userId in onCreate; fetchUserDetails uses it as a database path
     * segment, so it must be set before that call.
     */
    public String renterId;
    public DatabaseReference database;
    public ApartmentViewModel apartmentsStore;
    public AppLogger settingsHelper;
    /**
     * Read once in onCreate. fetchUserDetails calls getEmail on it and relies on onCreate having
     * returned early when it was null.
     */
    public FirebaseUser currentUser;
    /**
     * Passed to the shared focus listener as its code.
     */
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so it comes ahead of any setup done in BaseActivity.
        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_settings);

        dataRepository = new AutoPayViewModel();
        apartmentsStore = new ApartmentViewModel();
        settingsHelper = new AppLogger();

        database = FirebaseDatabase.getInstance().getReference();
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // getCurrentUser returns null when nobody is signed in, which selects the early-exit
        // branch.
        currentUser = auth.getCurrentUser();

        // finish() does not end onCreate, so this path returns before the dialog and the
        // apartments fetch below.
        if (currentUser == null) {
            Toast.makeText(this, getString(R.string.login_disabled), Toast.LENGTH_LONG).show();
            AppLogger.redirectToLogin(this);
            finish();
            return;
        } else if ((renterId = settingsHelper.userId) != null) {
            // Assign UI components
            nameField = findViewById(R.id.settings_tv_name_value);
            phoneField = findViewById(R.id.settings_tv_phone_value);
            emailField = findViewById(R.id.settings_tv_email_value);
            nameRow = findViewById(R.id.settings_row_name);
            phoneRow = findViewById(R.id.settings_row_phone);
            emailRow = findViewById(R.id.settings_row_email);

            nameLabel = findViewById(R.id.settings_name_value);
            phoneLabel = findViewById(R.id.settings_phone_value);
            emailLabel = findViewById(R.id.settings_email_value);

            editNameButton = findViewById(R.id._settings_iv_name);
            editPhoneButton = findViewById(R.id.settings_iv_cellphone);
            editEmailButton = findViewById(R.id._settings_iv_email);

            saveNameButton = findViewById(R.id.settings_btn_save_name);
            savePhoneButton = findViewById(R.id.settings_btn_save_phone);
            toggleButton = findViewById(R.id.settings_toggle_button);
            cancelButton = findViewById(R.id.settings_cancel_button);

            // One listener instance, built with code 0, is shared by all three fields.
            SettingsFocusListener focusListener = new SettingsFocusListener(this, DEFAULT_FLAG);
            nameField.setOnFocusChangeListener(focusListener);
            phoneField.setOnFocusChangeListener(focusListener);
            emailField.setOnFocusChangeListener(focusListener);

            // Each control gets a distinct code: 4 to 6 for the edit icons, 0 and 1 for the save
            // buttons, 2 for the toggle and 3 for cancel.
            editNameButton.setOnClickListener(new SettingsClickListener(this, 4));
            editPhoneButton.setOnClickListener(new SettingsClickListener(this, 5));
            editEmailButton.setOnClickListener(new SettingsClickListener(this, 6));
            saveNameButton.setOnClickListener(new SettingsClickListener(this, 0));
            savePhoneButton.setOnClickListener(new SettingsClickListener(this, 1));
            toggleButton.setOnClickListener(new SettingsClickListener(this, 2));
            cancelButton.setOnClickListener(new SettingsClickListener(this, 3));

            // Show the user's email and load the profile from Firebase
            fetchUserDetails();
        } else {
            // A null userId returns here and leaves the layout shown with no views bound, no
            // listeners, no dialog and no data requests.
            return;
        }

        // Runs only when a user and a renter id exist and the views are bound.
        settingsHelper.showDialog(this, true, true, "", getString(R.string.data_restored), null);

        // Fetch the apartments store
        apartmentsStore.fetchAndFillApartmentsStore(this).observe(this, new SettingsObserver(this, 2));
    }

    private void fetchUserDetails() {
        String email = currentUser.getEmail();
        // getEmail may return null, for example for an account without an email; the value is
        // passed on unchanged.
        ViewUtils.setText(emailField, email);

        DatabaseReference userRef = database
                .C("allUsers")
                .C("renterProfiles")
                .C(this.renterId)
                .C("profile");

        // A single-value listener reads the profile once and then detaches, so later database
        // changes do not reach this screen.
        userRef.addListenerForSingleValueEvent(new DataListener(this, 1));
    }

    public final void copyToClipboard(String text, String label) {
        // Null or empty text does nothing and shows no toast; label is only the clip's
        // description.
        if(text != null && !text.isEmpty()) {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText(label, text);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, getString(R.string.copied), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * state must not be null, because the ternaries unbox it and a null Boolean throws
     * NullPointerException.
     */
    public final void updateToggleState(Boolean state) {
        int buttonTextId = state ? R.string.settings_toggle_on : R.string.settings_toggle_off;
        int buttonBackgroundDrawable = state ? R.drawable.toggle_on : R.drawable.toggle_off;

        ViewUtils.setText(toggleButton, getString(buttonTextId));
        toggleButton.setBackground(getDrawable(buttonBackgroundDrawable));
    }
    @Override
    public final void onDestroy(){
        super.onDestroy();
        SentryLogcatAdapter.d("BroadcastDebug", "Broadcast sent from onDestroy of SettingsNewActivity");
        // Sent after every destroy, including configuration changes and the early finish when no
        // user is signed in.
        sendBroadcast(new Intent("FORCE_FETCH_TENANT_INVITE"));
    }
}

package com.TelleTor.TelleTor2.Mirerio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.TelleTor.TelleTor2.Apply.Application.SendRentalPacket;
import com.TelleTor.TelleTor2.Home.ApartmentViewModel;
import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import app.clicks.FirebaseValueListener;
import app.listeners.AppLogger;
import app.listeners.ProfileDataListener;
import app.submissions.TenantCardSubmission;
import app.ui.BaseActivity;
import app.ui.listeners.ActionClickListener;
import app.ui.listeners.ClickDispatcher;
import app.ui.listeners.ViewClickListener;
import views.ViewUtils;

/**
 * Prequalification for one unit. It opens with a submission (from the submission list or an
 * invite) or with a unit code, from which a draft prequalification submission is made.
 */
public class MirerioHomeScreen extends BaseActivity {
    public DatabaseReference database;
    public FirebaseUser currentUser;
    public String renterId;
    public AppLogger progressHelper;
    public FeatureFlag featureFlags;
    public TenantCardSubmission submission;
    public String unitCode;
    public String unitName = "";
    // the renter's guarantor and school status from the profile
    public String cachedText;
    public String fallbackText;

    public TextView addressText;
    public ProgressBar progressBar;
    public Button sendPacketButton;
    public Button customApplicationButton;
    public Button backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mirerio_home_screen);

        database = FirebaseDatabase.getInstance().getReference();
        progressHelper = new AppLogger();
        featureFlags = new FeatureFlag(remoteConfig, "sendRentalPacket");
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser == null) {
            AppLogger.logError("getUser: No user is signed in on " + getClass().getSimpleName());
            finish();
            Toast.makeText(this, "hmm, it looks like the current user couldn't be accessed.. Please login again", Toast.LENGTH_LONG).show();
            return;
        }
        renterId = currentUser.getUid();

        addressText = findViewById(R.id.application_address);
        progressBar = findViewById(R.id.progress_bar);
        sendPacketButton = findViewById(R.id.send_packet_button);
        customApplicationButton = findViewById(R.id.custom_application_button);
        backButton = findViewById(R.id.back_button);

        sendPacketButton.setOnClickListener(new ViewClickListener(this, 24));
        customApplicationButton.setOnClickListener(new ClickDispatcher(this, 20));
        backButton.setOnClickListener(new ActionClickListener(this, 18));

        addPersistentListener(database.child("allUsers").child("renterProfiles").child(renterId).child("profile"), new ProfileDataListener(this, 8));

        Intent intent = getIntent();
        if (intent.getSerializableExtra("submission") != null) {
            submission = (TenantCardSubmission) intent.getSerializableExtra("submission");
            unitCode = submission.unitCode;
            progressBar.setVisibility(View.GONE);
            showAddress(submission);
        } else if (intent.hasExtra("unitCode")) {
            // the unit's owner, property and unit ids lead to its address and a new draft
            unitCode = intent.getStringExtra("unitCode");
            database.child("unitCodes/" + unitCode + "/").addListenerForSingleValueEvent(new FirebaseValueListener(this, 10));
        }
    }

    public final void showAddress(TenantCardSubmission tenantCardSubmission) {
        String street = tenantCardSubmission.address == null ? "" : tenantCardSubmission.address;
        String city = tenantCardSubmission.city == null ? "" : tenantCardSubmission.city;
        String state = tenantCardSubmission.state == null ? "" : tenantCardSubmission.state;
        String zip = tenantCardSubmission.zip == null ? "" : tenantCardSubmission.zip;
        String code = tenantCardSubmission.unitCode;
        String unit = unitName != null && !unitName.isEmpty() ? unitName : code != null ? code : "";
        ViewUtils.setText(addressText, street + ", " + unit + ", " + city + ", " + state + ", " + zip);
    }

    // Opens the rental packet for this prequalification.
    public static void startSendPacket(MirerioHomeScreen screen) {
        Intent intent = new Intent(screen, SendRentalPacket.class);
        intent.putExtra("prequalificationOrApplication", "prequalification");
        intent.putExtra("submission", screen.submission);
        intent.putExtra("unitName", screen.unitName);
        screen.startActivityForResult(intent, 0);
    }

    public CheckBox checkboxState;
    public ImageView checkboxImage;
    public ApartmentViewModel unitCodeRepository = new ApartmentViewModel();
}

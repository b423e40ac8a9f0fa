/*
 * Shows the screen telling a renter that rent reporting is already covered, with two buttons
 * handled by ReportRentCoveredClickListener. When no user is signed in, it logs the fact, calls
 * AppLogger.redirectToLogin and finishes before any layout is set. Otherwise onStart reads the
 * apartment and invitation-flow extras and wires the buttons.
 */
package com.TelleTor.TelleTor2.ui.payments.activities;

import analytics.IntercomService;

import app.listeners.AppLogger;

import app.ui.BaseActivity;

import com.TelleTor.TelleTor2.Home.ApartmentInfo;

import intents.PendingIntentFactory;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import com.TelleTor.TelleTor2.R;

import com.google.firebase.auth.FirebaseAuth;

import siftscience.android.Sift;

import app.clicks.ReportRentCoveredClickListener;

public class ReportRentCovered extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    
    public ApartmentInfo apartment;
    public boolean fromInvitationFlow = false;
    public AppLogger rentReportingHelper;

    public Button okButton;
    public Button doneButton;

    @Override
    public final void onCreate(Bundle bundle) {

        PendingIntentFactory.init(this);

        super.onCreate(bundle);

        // Check for authenticated user at the start, exiting if none exists
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {

            rentReportingHelper = new AppLogger();
            
            rentReportingHelper.getClass();
            AppLogger.logMessage("getUser: No user is signed in on " + this.getClass().getSimpleName());

            rentReportingHelper.getClass();
            AppLogger.redirectToLogin(this);

            finish();
            Toast.makeText(ReportRentCovered.this, getString(R.string.no_signed_in_user), Toast.LENGTH_LONG).show();
            return;
        }

        setContentView(R.layout.activity_renter_covered_report_rent);

        rentReportingHelper = new AppLogger();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every return to the foreground and re-applies the launcher setting given by
        // BaseActivity's showIntercom.
        IntercomService.resetLauncher(showIntercom());
    }

    @Override
    public final void onStart() {
        super.onStart();

        Sift.open(this);
        Sift.collect();

        // Get the apartment from the intent
        Intent intent = getIntent();
        // Without extras, apartment stays null. fromInvitationFlow is read outside the check
        // because getBooleanExtra falls back to false on its own.
        if (intent.getExtras() != null) {
            apartment = (ApartmentInfo) intent.getExtras().getSerializable("apartment");
        }

        fromInvitationFlow = intent.getBooleanExtra("fromInvitationFlow", false);

        //Set up the views
        okButton = (Button)this.findViewById(R.id.btnBack);
        doneButton = (Button)this.findViewById(R.id.btnDone);

        //Handle button clicks
        okButton.setOnClickListener(new ReportRentCoveredClickListener(this, 0));
        doneButton.setOnClickListener(new ReportRentCoveredClickListener(this, 1));
    }
}

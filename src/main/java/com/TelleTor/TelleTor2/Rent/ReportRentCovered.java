/*
 * Shows a confirmation screen with a back button and a boost-credit button for a signed-in user.
 * onCreate checks the current Firebase user first and, if there is none, logs the error, redirects
 * to login and finishes; otherwise it inflates the layout. Each onStart starts Sift collection,
 * reads an optional serialized apartment from the launching intent and attaches fresh listeners to
 * both buttons, passing this activity and the value 1.
 */
package com.TelleTor.TelleTor2.Rent;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;
import com.heapanalytics.android.internal.HeapInternal;

import io.intercom.android.sdk.Intercom;

import com.google.firebase.auth.FirebaseUser;

import app.listeners.AppLogger;

import com.TelleTor.TelleTor2.Home.ApartmentInfo;

import siftscience.android.Sift;

import clicks.BoostCreditListener;
import clicks.BackButtonListener;

public class ReportRentCovered extends AppCompatActivity {

    public AppLogger errorReporter;


    public Button backButton;
    public Button pellaTiaNowButton;

    public ApartmentInfo apartment;
    public FirebaseUser currentUser;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        HeapInternal.autoInit(this);
        super.onCreate(savedInstanceState);
        errorReporter = new AppLogger();
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // Calling finish() inside onCreate makes Android skip onStart, onResume and onPause, so
        // the view lookups in onStart never run against a layout that was not inflated.
        if (currentUser == null) {
            errorReporter.logError("getUser: No user is signed in on " + this.getClass().getSimpleName());
            errorReporter.redirectToLogin(this);
            finish();
            Toast.makeText(this, "hmm, it looks like the current user couldn't " +
                    "be accessed.. Please login again", Toast.LENGTH_LONG).show();
            return;
        }
        setContentView(R.layout.activity_report_rent_covered);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {

        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        Intercom.client().setBottomPadding(0);
    }

    @Override
    public void onStart() {
        super.onStart();
        Sift.open(this);
        Sift.collect();
        Intent intent = getIntent();
        // With no extras, apartment keeps its previous value, which is null on the first start.
        if (intent.getExtras() != null) {
            this.apartment = (ApartmentInfo) intent.getExtras().getSerializable("apartment");
        }
        // Views are looked up and listeners replaced on every start, so each return to the screen
        // installs new listener instances.
        backButton = findViewById(R.id.backButton);
        pellaTiaNowButton = (Button) this.findViewById(R.id.pellaTiaNowButton);
        backButton.setOnClickListener(new BackButtonListener(this, 1));
        pellaTiaNowButton.setOnClickListener(new BoostCreditListener(this, 1));
    }

}

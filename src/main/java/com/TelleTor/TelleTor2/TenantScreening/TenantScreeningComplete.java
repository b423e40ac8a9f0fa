/*
 * Runs after a tenant screening and routes the signed-in user onward. onCreate requires a
 * signed-in Firebase user; without one it logs the error, redirects to login, finishes and shows a
 * toast. With a user it reads the ids, email, submission and autoScreen flag from the intent into
 * fields. The first onStart then uses those fields. When a submission is present it requests a
 * fresh ID token and gives the result to TransUnionStatusListener. proceed() then either opens the
 * next screen with the ids or shows a success dialog.
 */
package com.TelleTor.TelleTor2.TenantScreening;

import app.listeners.AppLogger;

import firebase.database.FirebaseDatabaseUtils;

import com.google.firebase.database.DatabaseReference;

import app.ui.BaseActivity;

import intents.PendingIntentFactory;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.Apply.Application.ApplicationPDF;
import com.TelleTor.TelleTor2.Apply.Application.SignatureActivity;
import com.google.firebase.auth.FirebaseAuth;

import app.callbacks2.ClickHandler;

import app.submissions.TenantCardSubmission;

import com.google.firebase.auth.FirebaseUser;

import com.google.firebase.auth.FirebaseUser;

import app.network.callbacks.TransUnionStatusListener;
import com.google.firebase.database.FirebaseDatabase;

public class TenantScreeningComplete extends BaseActivity {

    public String userId;
    public AppLogger screeningHelper;
    public DatabaseReference remoteConfig;
    public FirebaseUser currentUser;
    public TenantCardSubmission submission;
    public final FirebaseDatabaseUtils analytics = new FirebaseDatabaseUtils();

    /**
     * Stays false unless the intent sets it, and then proceed() shows the dialog instead of moving
     * on.
     */
    public boolean autoScreen = false;

    /**
     * This is an instance field, so a recreated activity starts at false and runs the onStart work
     * again.
     */
    private boolean proceeded = false;

    public String tenantScreeningID;
    public String renterEmail;
    /**
     * Boxed so that each one stays null when its extra is absent, and it is forwarded unchanged in
     * proceed().
     */
    public Integer applicationID, transUnionScreeningRequestID, transUnionScreeningRequestRenterID;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        PendingIntentFactory.init(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_transunion_result_complete);

        screeningHelper = new AppLogger();

        // initialize firebase
        this.remoteConfig = FirebaseDatabase.getInstance().getReference();

        FirebaseAuth auth = FirebaseAuth.getInstance();

        currentUser = auth.getCurrentUser();

        // Android skips onStart when finish() is called in onCreate, so onStart never runs with a
        // null currentUser. The toast is still shown because finish() does not end this method.
        if (currentUser == null) {
            // means an error has occured
            screeningHelper.logError(
                    "getUser: No user is signed in on " + this.getClass().getSimpleName()
            );
            screeningHelper.redirectToLogin(this);
            finish();
            Toast.makeText(
                    this,
                    getString(R.string.error_general_reload_app),
                    Toast.LENGTH_LONG
            ).show();
        } else {
            userId = currentUser.getUid();

            Button button = findViewById(R.id.buttonFinish);
            button.setOnClickListener(new ClickHandler(this, 18));

            Intent intent = this.getIntent();

            // Without extras every field below keeps its default, so autoScreen stays false and
            // proceed() shows the dialog.
            if (intent.getExtras() != null) {

                if (intent.hasExtra("applicationID")) {
                    this.applicationID = intent.getExtras().getInt("applicationID");
                }

                if (intent.hasExtra("transUnionScreeningRequestRenterID")) {
                    this.transUnionScreeningRequestRenterID = intent.getExtras().getInt("transUnionScreeningRequestRenterID");
                }

                if (intent.hasExtra("transUnionScreeningRequestID")) {
                    this.transUnionScreeningRequestID = intent.getExtras().getInt("transUnionScreeningRequestID");
                }

                this.autoScreen = intent.getBooleanExtra("autoScreen", false);
                // These three are read without a hasExtra check, so a missing key yields null.
                this.submission = (TenantCardSubmission) intent.getSerializableExtra("submission");
                this.tenantScreeningID = intent.getExtras().getString("tenantScreeningID");
                this.renterEmail = intent.getExtras().getString("renterEmail");
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // The flag is set before any work, so a repeat onStart returns here even while an earlier
        // token request is still pending.
        if (proceeded) {
            return;
        }
        proceeded = true;

        if (submission != null) {
            String tenantCardSubmissionId = submission.tenantCardSubmissionId;

            // Passing true forces a token refresh. The listener runs asynchronously, so proceed()
            // below does not wait for it.
            this.currentUser.getIdToken(true)
                    .addOnSuccessListener(
                            new TransUnionStatusListener(this, tenantCardSubmissionId)
                     );

        }

        // onStart runs on every return to the foreground, but this runs only on the first start. It
        // starts the next screen or shows the alert.
        proceed();

    }

    public final void proceed() {

        if (autoScreen) {

            Intent intent = new Intent();

            // A type of "application" leads to SignatureActivity and any other type leads to
            // ApplicationPDF. This requires the submission and its type to be set whenever
            // autoScreen is true.
            if (submission.submissionType.equals("application")) {

                if (! autoScreen){
                    return;
                }

                intent = new Intent(this, SignatureActivity.class);

            } else {

                intent = new Intent(this, ApplicationPDF.class);

            }

            // The owner, property, unit and email come from the submission, while the screening
            // and request ids come from this activity's own extras.
            intent.putExtra("ownerID", submission.ownerId);
            intent.putExtra("propertyID", submission.propertyId);
            intent.putExtra("unitID", submission.unitId);
            intent.putExtra("tenantScreeningID", this.tenantScreeningID);
            intent.putExtra("renterEmail", submission.renterEmail);
            intent.putExtra("applicationID", this.applicationID);
            intent.putExtra("applicationID", this.applicationID);
            intent.putExtra("transUnionScreeningRequestID", this.transUnionScreeningRequestID);
            intent.putExtra("transUnionScreeningRequestRenterID", this.transUnionScreeningRequestRenterID);
            intent.putExtra("submission", submission);
            intent.putExtra("prequalificationOrApplication", submission.submissionType);

            // finish() is not called, so this screen stays in the back stack beneath the next one.
            startActivity(intent);

        } else {


            // The title and message come from string resources, and the activity stays on this
            // screen.
            screeningHelper.showDialog(
                    this,
                    true,
                    false,
                    getString(R.string.is_authorized_success),
                    getString(R.string.is_authorized_message),
                    null
            );

        }
    }
}

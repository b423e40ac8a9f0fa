/*
 * Shows the tenant screening terms screen and holds the screening context that
 * TenantScreeningReview forwards to it. onCreate reads the intent extras into public fields, and
 * the continue and cancel listeners receive this activity so they can use them. tenantScreenings
 * arrives as JSON text and is parsed back into a JSONObject.
 */
package com.TelleTor.TelleTor2.TenantScreening;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import analytics.IntercomService;

import app.clicks.ClickDispatcher2;

import app.listeners.AppLogger;

import app.network.callbacks.PaymentJsonUtils;
import app.network.callbacks.ScreeningClickListener;

import intents.PendingIntentFactory;

import app.submissions.TenantCardSubmission;

import app.ui.BaseActivity;

import views.ViewUtils;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.TelleTor.TelleTor2.R;

import com.stripe.android.a_2;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import siftscience.android.Sift;

public class TenantScreeningTermsAndConditions extends BaseActivity {

    public Integer applicationId, transUnionRequestId, transUnionRenterId;
    public TextView titleText;
    public Button continueButton;
    public AppLogger errorReporter;
    /**
     * tenantCardSubmissionId stays null unless the extra is present. The other strings fall back
     * to "" through the same helper call used for each key.
     */
    public String ownerId = "",
            propertyId = "",
            unitId = "",
            renterEmail = "",
            tenantScreeningId = "",
            tenantCardSubmissionId = null;
    public boolean autoScreen = false;
    public TenantCardSubmission submission;
    public ArrayList<String> tenantScreeningKeys = new ArrayList<>();
    public JSONObject tenantScreenings = new JSONObject();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tenant_screening_tandc);
        errorReporter = new AppLogger();

        TextView bodyText = findViewById(R.id.text_body);
        TextView headerText = findViewById(R.id.text_title);
        titleText = findViewById(R.id.text_result_detail);
        continueButton = findViewById(R.id.button_continue);
        Button cancelButton = findViewById(R.id.button_decline);

        cancelButton.setOnClickListener(
                new ClickDispatcher2(TenantScreeningTermsAndConditions.this, 22));

        continueButton.setOnClickListener(
                new ScreeningClickListener(TenantScreeningTermsAndConditions.this, 0));

        Intent i = getIntent();
        if (i.getExtras() != null) {
            // A missing autoScreen extra reads as false.
            autoScreen = i.getBooleanExtra("autoScreen", false);
            ownerId = a_2.l(i,"ownerID", errorReporter, "");
            propertyId = a_2.l(i,"propertyID", errorReporter, "");
            unitId = a_2.l(i,"unitID", errorReporter, "");
            renterEmail = a_2.l(i,"renterEmail", errorReporter, "");
            tenantScreeningId = a_2.l(i,"tenantScreeningID", errorReporter, "");
            if (i.hasExtra("tenantCardSubmissionID")) {
                tenantCardSubmissionId = i.getStringExtra("tenantCardSubmissionID");
            }

            // hasExtra is true even when the sender stored a null Integer. In that case getInt
            // returns its default of 0, so a null id upstream arrives here as 0, while a missing
            // key leaves the field null.
            if (i.hasExtra("applicationID")) {
                applicationId = i.getExtras().getInt("applicationID");
            }
            if (i.hasExtra("transUnionScreeningRequestRenterID")) {
                transUnionRenterId = i.getExtras().getInt("transUnionScreeningRequestRenterID");
            }
            if (i.hasExtra("transUnionScreeningRequestID")) {
                transUnionRequestId = i.getExtras().getInt("transUnionScreeningRequestID");
            }
            submission = (TenantCardSubmission) i.getSerializableExtra("submission");

            // Returns null when the key is missing, which replaces the initial empty list.
            tenantScreeningKeys = i.getExtras().getStringArrayList("tenantScreeningKeys");
            try {
                // With no JSON text, or with text that fails to parse, tenantScreenings keeps its
                // initial empty object, because the constructor throws before the assignment. The
                // failure is passed to PaymentJsonUtils.logAndReport.
                String tenantScreeningsJson = i.getExtras().getString("tenantScreenings");
                if (tenantScreeningsJson != null) {
                    tenantScreenings = new JSONObject(tenantScreeningsJson);
                }
            } catch (JSONException e) {
                PaymentJsonUtils.logAndReport(e, e);
            }
        }
        String screeningTermsConditionTitle = getString(R.string.title_screening_termsandconditions);
        // titleText is bound to text_result_detail, and that view is the one that receives the
        // terms title.
        ViewUtils.setText(titleText, screeningTermsConditionTitle);
        IntercomService.setBottomPadding2(4);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Sift Begin
        Sift.open(this);
        Sift.collect();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Sift Pause
        Sift.pause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Sift Resume
        Sift.resume(this);
        FirebaseCrashlytics.getInstance().log("Resumed " + getClass().getSimpleName());
    }
}

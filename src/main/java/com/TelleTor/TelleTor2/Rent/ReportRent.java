/*
 * Lets the renter choose a credit-reporting plan (entire lease, quarterly or monthly) and offers
 * to report past payments, priced at monthlyRate per month. onStart reads the apartment and the
 * lease and enrollment dates passed by Payments, binds the views and attaches click listeners. It
 * then either warns that an enrollment is still running or counts the past months and fills the
 * prior-rent offer. The Intercom launcher is hidden, and its bottom padding is raised in onResume
 * while priorRentView is visible, then reset to 0 in onPause and onDestroy.
 */
package com.TelleTor.TelleTor2.Rent;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TelleTor.TelleTor2.R;
import com.heapanalytics.android.internal.HeapInternal;

import io.intercom.android.sdk.Intercom;

import java.util.Locale;

import base.BaseActivity;

import app.listeners.AppLogger;

import siftscience.android.Sift;

import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import rentals.ButtonClickListener;
import rentals.OkClickListener;
import rentals.OptionClickListener;

public class ReportRent extends BaseActivity {
    public static final int ZERO_INDEX = 0;

    public AppLogger progressHelper;
    public ApartmentInfo apartment;
    /**
     * Price per past month, multiplied by monthCount in updatePastPaymentsLabel.
     */
    public double monthlyRate = 3.99;


    public RelativeLayout monthlyLeaseView;

    public View priorRentBackground;

    public TextView priorRentBodyText;

    public RelativeLayout quarterlyLeaseView;

    public RelativeLayout entireLeaseView;

    public TextView quarterlyLeaseText, monthlyLeaseText, entireLeaseText;

    public TextView quarterlyLeaseBoostText, monthlyLeaseBoostText, entireLeaseBoostText, quarterlyLeaseSaveText, monthlyLeaseSaveText, entireLeaseSaveText;

    public String leaseType = "entireLease";
    /**
     * Set only when no enrollment is still running; otherwise it stays 0.
     */
    public int monthCount = 0;
    /**
     * The three dates are epoch milliseconds; getLong gives 0 when an extra is missing.
     */
    public long leaseStartDate = 0;
    public long leaseEndDate = 0;
    public long enrollmentEndDate = 0;

    public Button pellaTiaNowButton, backButton, closePriorRentButton, addPastPaymentsButton, continueButton;
    public LinearLayout priorRentView;
    /**
     * onCreate overwrites this from remote config before onStart reads it.
     */
    public boolean monthlyOptionsEnabled = true;

    /**
     * The total is monthCount times monthlyRate with two decimals. For example, 6 months gives 6 ×
     * 3.99 = 23.94 and the label "Add Past Payments For $23.94".
     */
    public void updatePastPaymentsLabel() {
        double totalAmount = monthCount * monthlyRate;
        String buttonString = "Add Past Payments For $" + String.format(Locale.ENGLISH, "%.2f", totalAmount);
        HeapInternal.suppress_android_widget_TextView_setText(addPastPaymentsButton, buttonString);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        HeapInternal.autoInit(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_rent);

        progressHelper = new AppLogger();
        monthlyOptionsEnabled = remoteConfig.getBoolean("creditReportingMonthlyOptions");

        // Hides the Intercom launcher for as long as this screen is open.
        Intercom.client().setLauncherVisibility(Intercom.Visibility.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Intercom.client().setBottomPadding(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        Intercom.client().setBottomPadding(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // priorRentView is bound in onStart, which runs before onResume. The padding is 85% of the
        // screen height, so a 2000 px tall screen gets 1700 px.
        if (priorRentView.getVisibility() == View.VISIBLE) {
            int newPadding = (int) (Resources.getSystem().getDisplayMetrics().heightPixels * 0.85);
            Intercom.client().setBottomPadding(newPadding);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Sift.open(this);
        Sift.collect();

        // A new logger is created on every start, so the one from onCreate is replaced.
        progressHelper = new AppLogger();

        Intent creditBoostingIntent = getIntent();
        // Without extras, apartment and the dates keep their earlier values, which are null and 0
        // on a first start.
        if (creditBoostingIntent.getExtras() != null) {
            apartment = (ApartmentInfo) creditBoostingIntent.getExtras().getSerializable("apartment");
            leaseStartDate = (long) creditBoostingIntent.getExtras().getLong("leaseStartDate");
            leaseEndDate = (long) creditBoostingIntent.getExtras().getLong("leaseEndDate");
            enrollmentEndDate = (long) creditBoostingIntent.getExtras().getLong("enrollmentEndDate");
        }
        entireLeaseView = (RelativeLayout) findViewById(R.id.entireLeaseView);
        entireLeaseText = (TextView) findViewById(R.id.entireLeaseText);
        entireLeaseBoostText = (TextView) findViewById(R.id.entireLeaseBoostText);
        entireLeaseSaveText = (TextView) findViewById(R.id.entireLeaseSaveText);

        quarterlyLeaseView = (RelativeLayout) findViewById(R.id.quarterlyLeaseView);
        quarterlyLeaseText = (TextView) findViewById(R.id.quarterlyLeaseText);
        quarterlyLeaseBoostText = (TextView) findViewById(R.id.quarterlyLeaseBoostText);
        quarterlyLeaseSaveText = (TextView) findViewById(R.id.quarterlyLeaseSaveText);

        monthlyLeaseView = (RelativeLayout) findViewById(R.id.monthlyLeaseView);
        monthlyLeaseText = (TextView) findViewById(R.id.monthlyLeaseText);
        monthlyLeaseBoostText = (TextView) findViewById(R.id.monthlyLeaseBoostText);
        monthlyLeaseSaveText = (TextView) findViewById(R.id.monthlyLeaseSaveText);

        backButton = (Button) findViewById(R.id.backButton);
        pellaTiaNowButton = (Button) findViewById(R.id.pellaTiaNowButton);
        closePriorRentButton = (Button) findViewById(R.id.closePriorRentView);
        addPastPaymentsButton = (Button) findViewById(R.id.addPastPaymentsButton);
        continueButton = (Button) findViewById(R.id.continueButton);

        priorRentView = (LinearLayout) findViewById(R.id.priorRentView);
        priorRentBodyText = (TextView) findViewById(R.id.priorRentBodyOneTextView);
        priorRentBackground = findViewById(R.id.priorRentBackground);

        // Without the flag, the quarterly and monthly views keep the visibility set in the layout.
        if (monthlyOptionsEnabled == true) {
            quarterlyLeaseView.setVisibility(View.VISIBLE);
            monthlyLeaseView.setVisibility(View.VISIBLE);
        }

        // Each view gets the activity and an index from 0 to 3, using either ButtonClickListener
        // or OptionClickListener.
        backButton.setOnClickListener(new ButtonClickListener(ReportRent.this, 0));
        entireLeaseView.setOnClickListener(new OptionClickListener(ReportRent.this, 0));
        quarterlyLeaseView.setOnClickListener(new ButtonClickListener(ReportRent.this, 1));
        monthlyLeaseView.setOnClickListener(new OptionClickListener(ReportRent.this, 1));
        pellaTiaNowButton.setOnClickListener(new ButtonClickListener(ReportRent.this, 2));
        closePriorRentButton.setOnClickListener(new OptionClickListener(ReportRent.this, 2));
        continueButton.setOnClickListener(new ButtonClickListener(ReportRent.this, 3));
        addPastPaymentsButton.setOnClickListener(new OptionClickListener(ReportRent.this, 3));

        // A lease end date of 0 hides the entire-lease and quarterly options and selects the
        // monthly one; performClick runs monthlyLeaseView's listener at once.
        if (leaseEndDate == 0) {
            quarterlyLeaseView.setVisibility(View.INVISIBLE);
            entireLeaseView.setVisibility(View.INVISIBLE);
            monthlyLeaseView.performClick();
        }
        // An enrollment end date still in the future opens a dialog that a touch outside cannot
        // dismiss, and the month count is skipped. An end date of 0 never passes this test.
        if (System.currentTimeMillis() < enrollmentEndDate) {
            AlertDialog enrollmentDialog = new AlertDialog.Builder(this)
                    .setTitle("Hmm... That's Odd")
                    .setMessage("It looks like you already signed up for credit boosting! If you have any questions, contact us using the blue chat button " +
                            "in the bottom right-hand corner or at team@helpdesk.example and we\u2019ll help you!")
                    .setPositiveButton("Ok", new OkClickListener(ReportRent.this)).create();
            enrollmentDialog.setCanceledOnTouchOutside(false);
            enrollmentDialog.show();
        } else {
            // Past months are counted from the enrollment end when there is one, otherwise from
            // the lease start.
            if (enrollmentEndDate != 0) {
                monthCount = progressHelper.monthsBetween(enrollmentEndDate, null);
            } else {
                monthCount = progressHelper.monthsBetween(leaseStartDate, null);
            }
            String messageString = "Would you like to improve your credit score by reporting your past "+ monthCount + " months of payments?";
            HeapInternal.suppress_android_widget_TextView_setText(priorRentBodyText, messageString);
            updatePastPaymentsLabel();
        }

        // Raw system display metrics, in pixels.
        int height = Resources.getSystem().getDisplayMetrics().heightPixels;
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;

        // Screens shorter than 1000 px hide the save and boost texts of all three options.
        if (height < 1000) {
            entireLeaseSaveText.setVisibility(View.INVISIBLE);
            quarterlyLeaseSaveText.setVisibility(View.INVISIBLE);
            monthlyLeaseSaveText.setVisibility(View.INVISIBLE);
            entireLeaseBoostText.setVisibility(View.INVISIBLE);
            quarterlyLeaseBoostText.setVisibility(View.INVISIBLE);
            monthlyLeaseBoostText.setVisibility(View.INVISIBLE);
        }

        // Screens narrower than 720 px shift the three option titles 5 px to the left.
        if (width < 720) {
            entireLeaseText.setTranslationX(-5);
            quarterlyLeaseText.setTranslationX(-5);
            monthlyLeaseText.setTranslationX(-5);
        }


    }
}

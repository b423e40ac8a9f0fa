/*
 * Shows the credit-reporting enrollment screen for an apartment and works out how many earlier
 * months could be reported and what they would cost. onCreate sets the layout and reads the
 * monthly-options switch from remote config. onStart runs each time the screen becomes visible: it
 * reads the lease and enrollment extras, binds the views, and wires its buttons and layouts to
 * ReportRentClickListener instances keyed by index. It then either shows the active-enrollment
 * dialog or fills in the prior-month count and the total fee through updateMonthlyFeeText. onPause
 * and onDestroy reset the Intercom launcher setting that onCreate changed.
 */
package com.TelleTor.TelleTor2.ui.payments.activities;

import app.dialog.DialogClickHandler;

import analytics.IntercomService;

import app.listeners.AppLogger;

import app.ui.BaseActivity;

import views.ViewUtils;

import com.TelleTor.TelleTor2.Home.ApartmentInfo;

import app.flags.FeatureFlags;

import intents.PendingIntentFactory;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.clicks.ReportRentClickListener;

import com.TelleTor.TelleTor2.R;

import io.sentry.android.core.SentryLogcatAdapter;

import java.text.NumberFormat;

import siftscience.android.Sift;

public class ReportRent extends BaseActivity {
    public static final int DEFAULT_COUNT = 0;
    
    public ApartmentInfo apartment;
    /**
     * Per-month price used by updateMonthlyFeeText, where the total is this value times
     * priorMonthsCount.
     */
    public double monthlyFee = 3.99;
    public String selectedPlan = "entireLease";
    /**
     * Set in onStart from AppLogger.countMonths, and only in the branch where no active enrollment
     * is found; it stays 0 when the dialog is shown instead.
     */
    public int priorMonthsCount = 0;

    /**
     * Epoch milliseconds from the intent extras. A value of 0 means the extra was absent, since
     * that is getLong's default, and a lease end of 0 switches the screen to the monthly option.
     */
    public long leaseStartMillis = 0;
    public long leaseEndMillis = 0;
    public long enrollmentEndMillis = 0;
    /**
     * Read from remote config in onCreate, before onStart uses it to decide whether the lease-end
     * and monthly layouts are shown.
     */
    public boolean monthlyOptionsEnabled = true;
    public boolean isEnrolled = false;
    public boolean fromInvitationFlow = false;

    public RelativeLayout enrollmentLayout;
    public TextView titleLabel;
    public TextView statusLabelOne;
    public TextView statusLabelTwo;
    public RelativeLayout leaseEndLayout;
    public TextView leaseEndLabel;
    public TextView enrollmentLabel;
    public TextView enrollmentValueLabel;
    public RelativeLayout monthlyOptionLayout;
    public TextView amountLabel;
    public TextView noteLabel;
    public TextView descriptionLabel;
    public Button primaryButton;
    public Button secondaryButton;
    public Button tertiaryButton;

    public Button submitButton;
    public Button skipButton;
    public LinearLayout optionsContainer;
    public TextView priorMonthsLabel;
    public View divider;
    public AppLogger rentReportingHelper;

    @Override
    public final void onCreate(Bundle bundle) {

        PendingIntentFactory.init(this);
        super.onCreate(bundle);
        setContentView(R.layout.activity_enroll_credit_reporting);

        rentReportingHelper = new AppLogger();
        
        // Fetch values from Remote Config
        monthlyOptionsEnabled = remoteConfig.getBoolean("creditReportingMonthlyOptions");

        IntercomService.setLauncherVisibility2(false);
    }

    @Override
    public final void onStart() {
        super.onStart();

        Sift.open(this);
        Sift.collect();
        
        rentReportingHelper = new AppLogger();

        //Get the apartment and dates from the intent
        Intent intent = getIntent();

        // Without extras every value keeps its default: apartment null, all dates 0 and both flags
        // false. That leads below to the monthly option being selected and a month count taken
        // from a lease start of 0.
        if(intent.getExtras() != null) {
            apartment = (ApartmentInfo) intent.getExtras().getSerializable("apartment");
            leaseStartMillis = intent.getExtras().getLong("leaseStartDate");
            leaseEndMillis = intent.getExtras().getLong("leaseEndDate");
            enrollmentEndMillis = intent.getExtras().getLong("enrollmentEndDate");
            isEnrolled = intent.getExtras().getBoolean("isEnrolled");
            fromInvitationFlow = intent.getBooleanExtra("fromInvitationFlow", false);
        }
        
        // Reference to Report Rent layout UI elements
        enrollmentLayout = (RelativeLayout) this.findViewById(R.id.enroll_one_time_layout);
        titleLabel = (TextView) this.findViewById(R.id.title_label);
        statusLabelOne = (TextView) this.findViewById(R.id.status_label_one);
        statusLabelTwo = (TextView) this.findViewById(R.id.status_label_two);
        leaseEndLayout = (RelativeLayout) this.findViewById(R.id.lease_end_layout);
        leaseEndLabel = (TextView) this.findViewById(R.id.lease_end_label);
        enrollmentLabel = (TextView) this.findViewById(R.id.enrollment_label);
        enrollmentValueLabel = (TextView) this.findViewById(R.id.enrollment_value_label);
        monthlyOptionLayout = (RelativeLayout) this.findViewById(R.id.renew_monthly_layout);
        amountLabel = (TextView) this.findViewById(R.id.amount_label);
        noteLabel = (TextView) this.findViewById(R.id.note_label);
        descriptionLabel = (TextView) this.findViewById(R.id.description_label);
        primaryButton = (Button) this.findViewById(R.id.btnBack);
        secondaryButton = (Button) this.findViewById(R.id.btnDone);
        tertiaryButton = (Button) this.findViewById(R.id.skip);
        submitButton = (Button) this.findViewById(R.id.btnNext);
        skipButton = (Button) this.findViewById(R.id.skip_button);
        optionsContainer = (LinearLayout) this.findViewById(R.id.options_container);
        priorMonthsLabel = (TextView) this.findViewById(R.id.prior_months_label);
        divider = this.findViewById(R.id.divider);

        // Show the lease end and monthly option layouts only when creditReportingMonthlyOptions is enabled
        if (monthlyOptionsEnabled) {
            leaseEndLayout.setVisibility(View.VISIBLE);
            monthlyOptionLayout.setVisibility(View.VISIBLE);
        }

        // Listeners
        primaryButton.setOnClickListener(new ReportRentClickListener(this, 0));
        enrollmentLayout.setOnClickListener(new ReportRentClickListener(this, 1));
        leaseEndLayout.setOnClickListener(new ReportRentClickListener(this, 2));
        monthlyOptionLayout.setOnClickListener(new ReportRentClickListener(this, 3));
        secondaryButton.setOnClickListener(new ReportRentClickListener(this, 4));
        tertiaryButton.setOnClickListener(new ReportRentClickListener(this, 5));
        skipButton.setOnClickListener(new ReportRentClickListener(this, 6));
        submitButton.setOnClickListener(new ReportRentClickListener(this, 7));

        // Without a lease end date, hide the other plan layouts and select the monthly option
        SentryLogcatAdapter.d("ReportRent", "[Report Rent] leaseEndDate: " + leaseEndMillis);
        // A lease end of 0 means no end date came in the intent. performClick runs the
        // monthly-option listener synchronously, just as if the user had tapped it.
        if (leaseEndMillis == 0) {
            leaseEndLayout.setVisibility(View.INVISIBLE);
            enrollmentLayout.setVisibility(View.INVISIBLE);
            monthlyOptionLayout.performClick();
        }

        // The feature flag decides whether the enrollment end date or the isEnrolled extra tells the enrollment status
        if(!FeatureFlags.isEnabled(10)) {
            SentryLogcatAdapter.i("ReportRent", "[FF][Report Rent] calculatePriorRentReportingMonths() \uD83D\uDFE1 Check enrollment status using the enrollmentEndDate...");
            long currentSystemTimeInMilliseconds = System.currentTimeMillis();

            // An enrollment that has not ended yet shows the active enrollment dialog
            if (enrollmentEndMillis > currentSystemTimeInMilliseconds) {
                showEnrollmentDialog();
            } else {
                // Count the prior months from the enrollment end date if there is one, else from the lease start date
                if (enrollmentEndMillis != 0) {
                    priorMonthsCount = rentReportingHelper.countMonths(enrollmentEndMillis);
                } else {
                    priorMonthsCount = rentReportingHelper.countMonths(leaseStartMillis);
                }

                // Update UI with prior months and fee
                String priorMonthsText = getString(R.string.rent_report_skip_monthly_fee, priorMonthsCount);
                ViewUtils.setText(priorMonthsLabel, priorMonthsText);

                // Must run after priorMonthsCount is set, because it reads that field to build the
                // submit button text.
                updateMonthlyFeeText();
            }
        } else {
            SentryLogcatAdapter.i("ReportRent", "[FF][Report Rent] calculatePriorRentReportingMonths() \uD83D\uDFE2 Check enrollment status using the isEnrolled...");
            
            if (isEnrolled) {
                showEnrollmentDialog();

            } else {
                if (enrollmentEndMillis != 0) {
                    priorMonthsCount = rentReportingHelper.countMonths(enrollmentEndMillis);
                } else {
                    priorMonthsCount = rentReportingHelper.countMonths(leaseStartMillis);
                }

                // Update UI with prior months and fee
                String priorMonthsText = getString(R.string.rent_report_skip_monthly_fee, priorMonthsCount);
                ViewUtils.setText(priorMonthsLabel, priorMonthsText);

                updateMonthlyFeeText();
            }
        }

        // Get the device height and width
        int deviceHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        int deviceWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

        // Small screens don't have enough space to show all of the elements, so some are hidden
        if (deviceHeight < 1000) {
            statusLabelTwo.setVisibility(View.INVISIBLE);
            enrollmentValueLabel.setVisibility(View.INVISIBLE);
            descriptionLabel.setVisibility(View.INVISIBLE);
            statusLabelOne.setVisibility(View.INVISIBLE);
            enrollmentLabel.setVisibility(View.INVISIBLE);
            noteLabel.setVisibility(View.INVISIBLE);
        }
        // setTranslationX works in pixels, so these three labels move 5 pixels left on displays
        // narrower than 720 pixels.
        if (deviceWidth < 720) {
            titleLabel.setTranslationX(-5);
            leaseEndLabel.setTranslationX(-5);
            amountLabel.setTranslationX(-5);
        }
    }

    /**
     * Multiplies the month count by monthlyFee and formats the result as currency in the device's
     * default locale. For example, 4 months × 3.99 = 15.96, shown as $15.96 under a US locale;
     * zero months gives a zero amount.
     */
    public final void updateMonthlyFeeText() {
        double totalFee = priorMonthsCount * monthlyFee;
        NumberFormat formatter = NumberFormat.getCurrencyInstance();
        String totalFeeStr = formatter.format(totalFee);
        String feeText = getString(R.string.rent_report_skip_monthly_total, totalFeeStr);
        ViewUtils.setText(submitButton, feeText);
    }

    /**
     * Modal notice for an enrollment that is already active. setCanceledOnTouchOutside(false)
     * keeps a tap outside from dismissing it, leaving the OK button, whose handler is
     * DialogClickHandler with index 7.
     */
    public final void showEnrollmentDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.report_rent_dialog_title))
                .setMessage(getString(R.string.rent_report_active_enrollment_message))
                .setPositiveButton(getString(R.string.report_rent_ok), new DialogClickHandler(this, 7))
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The Intercom bottom padding is changed only while the options container is visible, and
        // here it is set to a fixed 1.
        if (optionsContainer.getVisibility() == View.VISIBLE) {
            // Adjust the Intercom launcher padding while the options are shown
            int deviceHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
            int lowestY = 1;
            IntercomService.setBottomPadding2(lowestY);
        }
    }
    
    @Override
    public final void onPause() {
        super.onPause();
        // restore launcher settings when navigating away from this activity
        IntercomService.resetLauncher(showIntercom());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // restore launcher settings when this activity is destroyed
        IntercomService.resetLauncher(showIntercom());
    }
}

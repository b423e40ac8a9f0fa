/*
 * Builds the subscription details screen from an optional WellaDorSubscriptionDetails and
 * ApartmentInfo in the launching intent. It formats the next processing date, picks a status
 * badge, and derives the plan name, the subscribed and end dates, and the active and reactivate
 * flags. These go into one PlanDetails set on the PaymentMethodViewModel's loading value; when
 * details are absent, a fallback plan with the active badge is set instead. Close, default and
 * cancel-plan buttons share one click listener type, told apart by index 0, 1 and 2. The observer
 * on loading is attached after the value is set.
 */
package com.TelleTor.TelleTor2.ui.payments.activities;

import badges.StatusBadge;


import app.clicks.WellaDorDetailsClickListener;
import app.clicks.WellaDorDetailsObserver;

import app.ui.BaseActivity;

import com.TelleTor.TelleTor2.Home.ApartmentInfo;

import intents.PendingIntentFactory;

import androidx.lifecycle.ViewModelProvider;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.ui.payments.models.WellaDorSubscriptionDetails;

import wellador.PaymentMethodViewModel;
import wellador.PlanDetails;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.Serializable;
import java.util.TimeZone;

import androidx.core.content.ContextCompat;

import dates.DateFormatter;

/**
 * Activity for credit boost details screen.
 */
public class WellaDorDetailsActivity extends BaseActivity {
    public PaymentMethodViewModel viewModel;
    public WellaDorSubscriptionDetails subscriptionDetails;
    public ApartmentInfo apartment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_boost_details);

        viewModel = new ViewModelProvider(this).get(PaymentMethodViewModel.class);
        
        Intent intent = getIntent();
        Serializable subscriptionExtra;
        // The assignment inside the condition reads the extra once. A missing or wrongly typed
        // extra gives null, and null selects the fallback branch below.
        subscriptionDetails = intent != null && intent.getExtras() != null
                && (subscriptionExtra = intent.getSerializableExtra("extra_subscription_details")) instanceof WellaDorSubscriptionDetails
                ? (WellaDorSubscriptionDetails) subscriptionExtra : null;
        
        Intent apartmentIntent = getIntent();
        apartment = apartmentIntent != null && apartmentIntent.getExtras() != null
                && apartmentIntent.getSerializableExtra("extra_apartment") instanceof ApartmentInfo
                ? (ApartmentInfo) apartmentIntent.getSerializableExtra("extra_apartment") : null;
        
        // These locals alias the fields, and the rest of onCreate reads only the locals.
        PaymentMethodViewModel formattedPayments = viewModel;
        WellaDorSubscriptionDetails safeSubscriptionDetails = subscriptionDetails;
        
        // Stays "" when details are missing or the timestamp is 0 or less. The null check below
        // also covers a null result from DateFormatter.format.
        String nextProcessingDisplay = "";
        if (safeSubscriptionDetails != null) {
            long timestamp = safeSubscriptionDetails.getNextProcessingTimestamp();
            if (timestamp > 0) {
                SentryLogcatAdapter.d("WellaDorDetails", "Processing date milliseconds: " + timestamp);
                nextProcessingDisplay = DateFormatter.format(timestamp);
            }
        }
        
        CharSequence nextProcessingMessage;
        // With no usable date, the next-processing line is an empty CharSequence, not a formatted
        // string.
        if (nextProcessingDisplay != null && !nextProcessingDisplay.isEmpty()) {
            nextProcessingMessage = getString(R.string.credit_boost_details_next_processing,
                    nextProcessingDisplay
            );
        } else {
            nextProcessingMessage = "";
        }
        
        if (safeSubscriptionDetails == null) {
            // The fallback uses the active badge text and colors, empty subscribed and end dates,
            // isActive true and canReactivate false.
            String fallbackTitle = getString(R.string.credit_boost_details_badge_active).toUpperCase();
            StatusBadge fallbackBadge = new StatusBadge(
                    fallbackTitle,
                    ContextCompat.getColor(this, R.color.mayan_green),
                    ContextCompat.getColor(this, R.color.persian_green),
                    9
            );
            formattedPayments.loading.setValue(new PlanDetails(
                    fallbackTitle,
                    getString(R.string.credit_boost_details_plan_fallback_name),
                    "",
                    "",
                    nextProcessingMessage,
                    fallbackBadge,
                    true,
                    false
            ));
        } else {
            StatusBadge statusBadge;
            // Pending cancellation is checked before enrolled, so a subscription that is both
            // shows the cancelled badge. A subscription that is neither shows the inactive badge.
            if (safeSubscriptionDetails.isPendingCancellation()) {
                statusBadge = new StatusBadge(
                        getString(R.string.credit_boost_details_badge_cancelled).toUpperCase(),
                        ContextCompat.getColor(this, R.color.success_background),
                        ContextCompat.getColor(this, R.color.success_text),
                        9
                );
            } else if (safeSubscriptionDetails.isEnrolled()) {
                statusBadge = new StatusBadge(
                        getString(R.string.credit_boost_details_badge_active).toUpperCase(),
                        ContextCompat.getColor(this, R.color.mayan_green),
                        ContextCompat.getColor(this, R.color.persian_green),
                        9
                );
            } else {
                statusBadge = new StatusBadge(
                        getString(R.string.credit_boost_details_badge_inactive).toUpperCase(),
                        ContextCompat.getColor(this, R.color.peach),
                        ContextCompat.getColor(this, R.color.error),
                        9
                );
            }
            
            // Both null and "" fall back to the generic plan name.
            String planName = (safeSubscriptionDetails.getPlanDisplayName() != null && !safeSubscriptionDetails.getPlanDisplayName().isEmpty())
                    ? safeSubscriptionDetails.getPlanDisplayName()
                    : getString(R.string.credit_boost_details_plan_fallback_name);
            // Prefers the enrolled-on date, then the enrollment start date, then "". Unlike
            // planName, a non-null "" from a getter is kept as it is.
            String subscribedDate = safeSubscriptionDetails.getEnrolledOnFormatted() != null
                    ? safeSubscriptionDetails.getEnrolledOnFormatted()
                    : (safeSubscriptionDetails.getEnrollmentStartDateFormatted() != null
                            ? safeSubscriptionDetails.getEnrollmentStartDateFormatted()
                            : "");
            String endDate = safeSubscriptionDetails.getEnrollmentEndDateFormatted() != null
                    ? safeSubscriptionDetails.getEnrollmentEndDateFormatted()
                    : "";
            // Both flags must be false for the plan to count as active. For example,
            // shouldChargeOwner false and pendingCancellation false give true, while either one
            // being true gives false.
            boolean isActive = !safeSubscriptionDetails.isShouldChargeOwner() && !safeSubscriptionDetails.isPendingCancellation();
            boolean canReactivate = false;
            
            long nextProcessingTimestamp = safeSubscriptionDetails.getNextProcessingTimestamp();
            // Reactivation is allowed only for a pending cancellation whose processing time is
            // still ahead. For example, now = 1,000 against 5,000 gives true, and now = 6,000
            // against 5,000 gives false. In every other case canReactivate stays false.
            if (safeSubscriptionDetails.isPendingCancellation() && nextProcessingTimestamp > 0) {
                long now = System.currentTimeMillis();
                String timezoneId = TimeZone.getDefault().getID();
                // The formatted strings and timezone are used only in the debug logs; the decision
                // itself compares raw milliseconds.
                String nowFormatted = DateFormatter.format(now);
                String nextProcessingFormatted = nextProcessingTimestamp > 0 ? DateFormatter.format(nextProcessingTimestamp) : "-";
                
                SentryLogcatAdapter.d("WellaDorDetails", "nowMs: " + now + " | nextProcessingTimestamp: " + nextProcessingTimestamp);
                SentryLogcatAdapter.d("WellaDorDetails", "timezone(now): " + timezoneId + " | timezone(nextProcessing): " + timezoneId);
                SentryLogcatAdapter.d("WellaDorDetails", "nowFormatted: " + (nowFormatted != null ? nowFormatted : "-")
                        + " | nextProcessingFormatted: " + (nextProcessingFormatted != null ? nextProcessingFormatted : "-"));
                final boolean canReactivateResult = now < nextProcessingTimestamp;
                SentryLogcatAdapter.d("WellaDorDetails", "canReactivateSubscription: " + canReactivateResult);
                canReactivate = canReactivateResult;
            }
            
            formattedPayments.loading.setValue(new PlanDetails(
                    (String) statusBadge.text,
                    planName,
                    subscribedDate,
                    endDate,
                    nextProcessingMessage,
                    statusBadge,
                    isActive,
                    canReactivate
            ));
        }
        
        ImageButton btnClose = findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new WellaDorDetailsClickListener(this, 0));
        btnClose.setContentDescription(getString(R.string.accessibility_close_dialog));
        ((Button) findViewById(R.id.credit_boost_default_button)).setOnClickListener(new WellaDorDetailsClickListener(this, 1));
        ((Button) findViewById(R.id.btn_cancel_plan)).setOnClickListener(new WellaDorDetailsClickListener(this, 2));
        
        // Attached after setValue, so the observer sees a PlanDetails that is already in place.
        viewModel.loading.observe(this, new WellaDorDetailsObserver(this, 0));
    }

    public static final int INITIAL_FLAGS = 0;
}

/*
 * Builds the cancel-subscription confirmation screen from an optional next-processing timestamp
 * and an ApartmentInfo taken from the launching intent. The title, subtitle, message and confirm
 * label are packed into one MessageInfo and set on the EnrollmentViewModel's loading value. Close,
 * keep and cancel buttons share one click listener type, told apart by index 0, 1 and 2. The
 * observer on that same loading value is attached last, after the value has already been set.
 */
package com.TelleTor.TelleTor2.ui.payments.activities;


import app.clicks.CancelWellaDorClickListener;
import app.clicks.CancelWellaDorObserver;

import app.ui.BaseActivity;

import com.TelleTor.TelleTor2.Home.ApartmentInfo;

import intents.PendingIntentFactory;

import androidx.lifecycle.ViewModelProvider;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;

import com.TelleTor.TelleTor2.R;

import wellador.EnrollmentViewModel;
import wellador.MessageInfo;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.TimeZone;

import dates.DateFormatter;

/**
 * Activity for cancel credit boost screen.
 */
public class CancelWellaDorActivity extends BaseActivity {
    public EnrollmentViewModel viewModel;
    public ApartmentInfo apartment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_credit_boost);

        viewModel = new ViewModelProvider(this).get(EnrollmentViewModel.class);
        
        // Stays 0 when there is no intent or no extras, and 0 later counts as no date.
        long nextProcessingTimestamp = 0;
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            nextProcessingTimestamp = intent.getLongExtra("extra_next_processing_timestamp", 0);
        }
        
        Intent apartmentIntent = getIntent();
        // Null unless the extra is present and really is an ApartmentInfo; the instanceof test
        // keeps a wrongly typed extra from throwing a ClassCastException at the cast.
        apartment = apartmentIntent != null && apartmentIntent.getExtras() != null
                && apartmentIntent.getSerializableExtra("extra_apartment") instanceof ApartmentInfo
                ? (ApartmentInfo) apartmentIntent.getSerializableExtra("extra_apartment") : null;
        
        String title = getString(R.string.cancel_credit_boost_title);
        String subtitle = getString(R.string.cancel_credit_boost_subtitle);
        String nextProcessingFormatted;
        // Because of short-circuit ||, DateFormatter.format only runs for a positive timestamp.
        // Both a non-positive timestamp and a null formatter result end as "". For example, 0
        // skips formatting entirely and gives "".
        if (nextProcessingTimestamp <= 0L
                || (nextProcessingFormatted = DateFormatter.format(nextProcessingTimestamp)) == null) {
            nextProcessingFormatted = "";
        }
        // These debug lines record the raw milliseconds, the device default timezone ID, and the
        // formatted date, with "-" standing in for an empty result.
        SentryLogcatAdapter.d("CancelWellaDor", "nextProcessingTimestamp ms: " + nextProcessingTimestamp);
        SentryLogcatAdapter.d("CancelWellaDor", "timezone: " + TimeZone.getDefault().getID());
        SentryLogcatAdapter.d("CancelWellaDor", "nextProcessingFormatted (device TZ): "
                + (nextProcessingFormatted.isEmpty() ? "-" : nextProcessingFormatted));
        // Without a processing date a generic message is shown
        CharSequence message = nextProcessingFormatted.isEmpty()
                ? getString(R.string.cancel_credit_boost_message_no_date)
                : getString(R.string.cancel_credit_boost_message,
                        nextProcessingFormatted, nextProcessingFormatted);
        String confirmLabel = getString(R.string.cancel_credit_boost_confirm);
        // The message is set before any observer is registered on loading.
        viewModel.loading.setValue(new MessageInfo(title, subtitle, message, confirmLabel));
        
        ImageButton btnClose = findViewById(R.id.cancel_credit_boost_close);
        // Index 0 is close, 1 is keep subscription and 2 is cancel now; the listener receives this
        // activity and the index.
        btnClose.setOnClickListener(new CancelWellaDorClickListener(this, 0));
        btnClose.setContentDescription(getString(R.string.accessibility_close_dialog));
        ((Button) findViewById(R.id.btn_keep_subscription)).setOnClickListener(new CancelWellaDorClickListener(this, 1));
        ((Button) findViewById(R.id.btn_cancel_now)).setOnClickListener(new CancelWellaDorClickListener(this, 2));
        
        viewModel.loading.observe(this, new CancelWellaDorObserver(this, 0));
    }

    public static final int INITIAL_FLAGS = 0;
}

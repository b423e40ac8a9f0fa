/*
 * Shows the result screen after a credit-boost cancellation or reactivation. onCreate picks a
 * title and message from the intent extras and posts them as a WellaDorDialogState to an
 * activity-scoped StatusViewModel. It then wires the close button and registers a ResultObserver,
 * which receives that state.
 */
package com.TelleTor.TelleTor2.ui.payments.activities;

import app.dialog.ClickDispatcher;

import app.ui.BaseActivity;

import intents.PendingIntentFactory;

import androidx.lifecycle.ViewModelProvider;

import views.ViewUtils;

import android.os.Bundle;
import android.widget.Button;

import androidx.lifecycle.ViewModelStoreOwner;

import com.TelleTor.TelleTor2.R;

import wellador.WellaDorDialogState;
import wellador.StatusViewModel;

import app.chat3.ResultObserver;

public class SuccessCancelWellaDorActivity extends BaseActivity {
    public static final int INITIAL_FLAGS = 0;
    
    public static final int DEFAULT_RESULT = 0;
    public StatusViewModel wellaDorViewModel;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_boost_cancel_success);

        // Scoped to this activity, so the same StatusViewModel instance comes back after a
        // configuration change.
        wellaDorViewModel = new ViewModelProvider((ViewModelStoreOwner) this).get(StatusViewModel.class);

        // Get intent extras
        boolean isReactivation = getIntent() != null && getIntent().getBooleanExtra("credit_boost_success_is_reactivation", false);
        String cancellationDate = null;
        if (getIntent() != null) {
            cancellationDate = getIntent().getStringExtra("credit_boost_cancel_date");
        }
        
        // Set the title/message on the ViewModel based on state
        String title;
        String message;
        if (isReactivation) {
            title = getString(R.string.credit_boost_reactivated_title);
            message = getString(R.string.credit_boost_reactivated_message);
        } else {
            title = getString(R.string.credit_boost_cancelled_title);
            // The date is used only when it is present and not blank after trimming; for example,
            // "  " falls back to the message without a date.
            message = cancellationDate != null && !cancellationDate.trim().isEmpty()
                    ? getString(R.string.credit_boost_cancelled_message_with_date, cancellationDate)
                    : getString(R.string.credit_boost_cancelled_message);
        }
        // LiveData.setValue must be called on the main thread, which is where onCreate runs.
        wellaDorViewModel.liveData.setValue(new WellaDorDialogState(title, message));
        
        // Close button
        Button closeButton = findViewById(R.id.close_button);
        ViewUtils.setTextRes(closeButton, R.string.credit_boost_success_close);
        closeButton.setOnClickListener(new ClickDispatcher(this, 21));
        
        // Observe ViewModel
        wellaDorViewModel.liveData.observe(this, new ResultObserver(this, 18));
    }
}

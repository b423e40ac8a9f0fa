/*
 * Lists the pending payment methods handed over in the launching intent, together with the
 * apartment they belong to. onCreate fills PendingPaymentMethodAdapter from the
 * "pendingPaymentMethods" extra, and the done button goes to ClickDispatcher(this, 20). On each
 * resume after the first, the content is shown and the methods are reloaded for the signed-in user
 * through KeyEventMapper with a PendingPaymentMethodsListener.
 */
package com.TelleTor.TelleTor2.ui.payments.activities;

import app.dialog.ClickDispatcher;

import app.ui.BaseActivity;

import com.TelleTor.TelleTor2.Home.ApartmentInfo;

import intents.PendingIntentFactory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import b8.KeyEventMapper;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.ui.payments.models.PendingPaymentMethodAdapter;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;

import app.clicks.PendingPaymentMethodsListener;

import com.google.firebase.auth.FirebaseUser;

import app.network.callbacks.PlaidLinkManager;

public class PendingPaymentMethodsActivity extends BaseActivity {
    public ApartmentInfo apartment;
    /**
     * Captured once, when the activity object is constructed; it is null if nobody is signed in at
     * that moment.
     */
    public final FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
    public Button doneButton;
    public ListView paymentMethodsList;
    public PendingPaymentMethodAdapter pendingAdapter;
    public ArrayList pendingMethods = new ArrayList();
    public final PlaidLinkManager loadingHelper = new PlaidLinkManager();
    public RelativeLayout contentLayout;
    public TextView messageText;
    public Boolean hasResumed = false;

    @Override
    public final void onCreate(Bundle bundle) {
        PendingIntentFactory.init(this);
        super.onCreate(bundle);
        setContentView(R.layout.activity_pending_payment_methods);
        this.doneButton = (Button) findViewById(R.id.primaryButton);
        this.paymentMethodsList = (ListView) findViewById(R.id.payment_methods_list);
        this.contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        this.messageText = (TextView) findViewById(R.id.pending_message);

        this.pendingAdapter = new PendingPaymentMethodAdapter(getApplicationContext(), R.layout.activity_pending_payment_methods,
                new PendingPaymentMethodsListener(this));
        Intent intent = getIntent();
        // Both extras must be present. If either is missing, or the list is null or empty, the
        // list view never gets its adapter.
        if (intent.getExtras() != null && intent.hasExtra("pendingPaymentMethods") && intent.hasExtra("apartment")) {
            this.apartment = (ApartmentInfo) intent.getSerializableExtra("apartment");
            ArrayList serializableExtra = (ArrayList) intent.getSerializableExtra("pendingPaymentMethods");
            this.pendingMethods = serializableExtra;
            if (serializableExtra != null && !serializableExtra.isEmpty()) {
                this.paymentMethodsList.setAdapter(this.pendingAdapter);
                this.pendingAdapter.clear();
                this.pendingAdapter.addAll(this.pendingMethods);
                this.pendingAdapter.notifyDataSetChanged();
            }
        }
        this.doneButton.setOnClickListener(new ClickDispatcher(this, 20));
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Skipped on the first resume, because onCreate has just filled the list from the intent;
        // later resumes reload it.
        if (hasResumed) {
            contentLayout.setVisibility(View.VISIBLE);

            PendingPaymentMethodsListener listener = new PendingPaymentMethodsListener(this);
            KeyEventMapper.loadPaymentMethods(currentUser, listener);
        }
        pendingAdapter.notifyDataSetChanged();
        // Set only after the check above, so the reload starts from the second resume.
        hasResumed = true;
    }

    public static final int REQUEST_CODE = 0;
}

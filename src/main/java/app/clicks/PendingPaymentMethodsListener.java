/*
 * Serves the pending payment methods screen through two callbacks: one receives the loaded list of
 * methods, the other handles a tap on one method. A tap opens the method's Stripe verification URL
 * in the in-app WebView when that URL is present and valid. Otherwise, for a method with a Plaid
 * item ID while the screen has an apartment, it refreshes the user's ID token and passes the item
 * ID, the apartment and a ResultHandler (type 21) to LinkTokenTaskListener. The listener holds
 * only the activity and works through that activity's public fields.
 */
package app.clicks;

import android.content.Intent;
import android.view.View;
import android.webkit.URLUtil;

import com.TelleTor.TelleTor2.ui.WebView.WebView;
import com.TelleTor.TelleTor2.ui.payments.activities.PendingPaymentMethodsActivity;
import com.TelleTor.TelleTor2.ui.payments.models.OnPaymentMethodClickListener;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentMethod2;

import app.network.callbacks.LinkTokenTaskListener;
import app.network.callbacks.PlaidLinkManager;
import app.callbacks.DialogHelper;
import app.listeners.AppLogger;
import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import app.payment.views.PaymentMethodsListener;
import app.tasks.UiTask;

import java.util.ArrayList;
import java.util.HashMap;

public final class PendingPaymentMethodsListener
        implements PaymentMethodsListener, OnPaymentMethodClickListener {
    public final PendingPaymentMethodsActivity activity;

    public PendingPaymentMethodsListener(PendingPaymentMethodsActivity pendingPaymentMethodsActivity) {
        this.activity = pendingPaymentMethodsActivity;
    }

    @Override
    public void getPaymentMethods(ArrayList arrayList) {
        PendingPaymentMethodsActivity pendingPaymentMethodsActivity = this.activity;
        // contentLayout is removed. The empty-state message shows only when the
        // list is empty. Rows are posted with runOnUiThread so the view work runs on the main
        // thread.
        pendingPaymentMethodsActivity.contentLayout.setVisibility(View.GONE);
        pendingPaymentMethodsActivity.messageText.setVisibility(arrayList.isEmpty() ? View.VISIBLE : View.GONE);
        // UiTask type 7 receives the same list reference, not a copy.
        pendingPaymentMethodsActivity.runOnUiThread(new UiTask(7, pendingPaymentMethodsActivity, arrayList));
    }

    @Override
    public void onItemClick(PaymentMethod2 paymentMethod2) {
        int i = PendingPaymentMethodsActivity.REQUEST_CODE;
        PendingPaymentMethodsActivity pendingPaymentMethodsActivity = this.activity;
        pendingPaymentMethodsActivity.getClass();
        // A null or empty URL falls through to the Plaid branch. A non-empty URL never does, even
        // when it is malformed.
        if (paymentMethod2.getStripeVerificationUrl() != null
                && !paymentMethod2.getStripeVerificationUrl().isEmpty()) {
            String stripeVerificationUrl = paymentMethod2.getStripeVerificationUrl();
            // URLUtil.isValidUrl accepts only strings that begin with a URL scheme Android
            // recognises. Anything else shows a notice and reports the raw URL with the error.
            if (URLUtil.isValidUrl(stripeVerificationUrl)) {
                Intent intent = new Intent(pendingPaymentMethodsActivity, WebView.class);
                intent.putExtra("shouldOnlyDismiss", true);
                intent.putExtra("url", stripeVerificationUrl);
                pendingPaymentMethodsActivity.startActivity(intent);
            } else {
                Object instance = DialogHelper.INSTANCE;
                DialogHelper.showNotice(pendingPaymentMethodsActivity);
                HashMap hashMap = new HashMap();
                hashMap.put("url", stripeVerificationUrl);
                new AppLogger();
                AppLogger.reportError("Malformed url for stripeVerificationUrl", hashMap);
            }
        } else if (paymentMethod2.getPlaidAccount().getItemID() != null
                && pendingPaymentMethodsActivity.apartment != null) {
            String itemID = paymentMethod2.getPlaidAccount().getItemID();
            ApartmentInfo apartment = pendingPaymentMethodsActivity.apartment;
            ResultHandler callback = new ResultHandler(pendingPaymentMethodsActivity, 21);
            PlaidLinkManager plaidLinkManager = pendingPaymentMethodsActivity.loadingHelper;
            plaidLinkManager.getClass();
            if (apartment == null) {
                callback.call(null);
            } else {
                // getIdToken(true) forces a fresh token, and LinkTokenTaskListener runs only when
                // that task completes.
                pendingPaymentMethodsActivity
                        .currentUser
                        .getIdToken(true)
                        .addOnCompleteListener(
                                new LinkTokenTaskListener(
                                        plaidLinkManager,
                                        pendingPaymentMethodsActivity,
                                        callback,
                                        apartment,
                                        itemID));
            }
        }
    }
}

package app.clicks;

import com.TelleTor.TelleTor2.AutoPay.AutoPaySetup;
import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningPayment;
import com.TelleTor.TelleTor2.ui.payments.activities.PendingPaymentMethodsActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.database.DatabaseError;
import com.plaid.link.Plaid;
import com.plaid.link.configuration.LinkTokenConfiguration;

import app.callbacks.DialogHelper;
import com.TelleTor.TelleTor2.Apply.Application.SignatureActivity;
import app.tasks.TaskCompleteListener2;
import results.ResultCallback;
import rolloutstates.RolloutsState;
import rolloutupdates.ProcessedRollouts;

/**
 * One result handler for several screens; kind picks the screen held in activity. 15: a
 * SignatureActivity whose signature upload finished; 18: an
 * AutoPaySetup whose payment write finished; 21: a PendingPaymentMethodsActivity waiting for a Plaid
 * link token; 26: a TaskCompleteListener2 whose screening payment request failed. Any other kind
 * turns the active Remote Config rollouts into the update its subscribers get.
 */
public final class ResultHandler implements ResultCallback, Response.ErrorListener, document.UploadCallback, data.AutoPayCallback {
    public final Object activity;
    public final int kind;

    public ResultHandler(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /** A null token means the link token could not be had, and a notice is shown instead. */
    public final void call(Object linkToken) {
        PendingPaymentMethodsActivity screen = (PendingPaymentMethodsActivity) activity;
        if (linkToken == null) {
            DialogHelper.showNotice(screen);
            return;
        }
        LinkTokenConfiguration configuration = new LinkTokenConfiguration.Builder().token((String) linkToken).build();
        Plaid.create(screen.getApplication(), configuration).open(screen);
    }

    /** The payment was written: the set-up screen closes. */
    @Override
    public final void onSuccess(Object result) {
        ((AutoPaySetup) activity).finish();
    }

    /** The write failed: its message is shown and the screen stays open. */
    @Override
    public final void onError(DatabaseError error) {
        if (kind == 0) { // PaymentsDue's autopay read failed: reported, the charges stay as shown
            app.listeners.AppLogger.logError(error.toException());
            return;
        }
        ((AutoPaySetup) activity).showMessageDialog(error.getMessage());
    }

    public final void onResult(DatabaseError error) {
        if (error == null) {
            onSuccess(null);
        } else {
            onError(error);
        }
    }

    /** The pay button comes back so the user can try again, and the failure is shown. */
    @Override
    public final void onErrorResponse(VolleyError error) {
        TenantScreeningPayment payment = (TenantScreeningPayment) ((TaskCompleteListener2) activity).target;
        payment.payButton.setEnabled(true);
        payment.logger.showDialog(payment, true, false, payment.getString(R.string.error_title), payment.getString(R.string.payment_processing_error_description), null);
    }

    public final ProcessedRollouts handleResult(RolloutsState state) throws com.google.firebase.remoteconfig.FirebaseRemoteConfigException {
        return new ProcessedRollouts(state.assignments);
    }

    /** Kind 15: the signature image is stored, and the signing screen reports it done. */
    @Override
    public final void onUploadComplete(android.net.Uri uri) {
        SignatureActivity screen = (SignatureActivity) activity;
        screen.setResult(android.app.Activity.RESULT_OK, new android.content.Intent().putExtra("status", "done"));
        screen.finish();
    }

    /** Kind 0: PaymentsDue's autopay entries of the selected apartment, keyed by day. */
    @Override
    public final void onAutoPayData(java.util.HashMap<Integer, app.payment.RentPayment> autoPayData) {
        ((com.TelleTor.TelleTor2.ui.payments.activities.PaymentsDue) activity).selectedApartment.getAutoPay().setPayments(autoPayData);
    }
}

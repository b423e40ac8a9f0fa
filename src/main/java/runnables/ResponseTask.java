/*
 * Takes the entry screen from the PaymentMethodSaveListener that is the holder's target, then
 * branches on the HTTP status alone. A 2xx answer toasts before closing; any other answer has its
 * body read once for a message, which a dialog then shows.
 */
package runnables;

import android.widget.Toast;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentManualEntry;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.callbacks.DialogHelper;
import app.clicks.DispatchHolder;
import app.clicks.PaymentMethodSaveListener;

/**
 * Applies the createTenantPaymentMethod reply of PaymentMethodSaveListener's request on the UI
 * thread (DispatchHolder kind 19 posts it with kind 6): a saved method closes the entry screen with
 * RESULT_OK; a refusal shows the server's message.
 */
public final class ResponseTask implements Runnable {
    public final int kind;
    public final DispatchHolder holder;
    public final Response response;

    public ResponseTask(int kind, DispatchHolder holder, Response response) {
        this.kind = kind;
        this.holder = holder;
        this.response = response;
    }

    @Override
    public final void run() {
        // holder.target must be a PaymentMethodSaveListener, or this cast throws
        // ClassCastException before anything is shown.
        PaymentManualEntry entry = ((PaymentMethodSaveListener) holder.target).entry;
        if (response.isSuccessful()) {
            Toast.makeText(entry, entry.getString(R.string.payment_profile_saved), Toast.LENGTH_SHORT).show();
            entry.setResult(PaymentManualEntry.RESULT_OK);
            entry.finish();
            // The success branch never reads the body, so it is closed here to release the
            // response.
            if (response.body() != null) {
                response.body().close();
            }
            return;
        }
        // This default is shown when the body is missing, cannot be read or parsed, or has no
        // "message" key.
        String message = entry.getString(R.string.payment_method_error_description);
        try {
            if (response.body() != null) {
                message = new JSONObject(response.body().string()).optString("message", message);
            }
        } catch (IOException | JSONException e) {
            // A read or parse failure is only logged; the dialog still opens with the default
            // text.
            entry.logger.logException(e);
        }
        DialogHelper.showMessageDialog(entry.getString(R.string.payment_method_error), message, entry, null);
    }
}

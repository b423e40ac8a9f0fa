/*
 * Routes the replies of several requests by kind. The OkHttp callbacks serve kind 4 (application
 * PDF) and kind 5 (screening status), and ignore every other kind. The Volley listeners serve kind
 * 21 (payment history) and kind 27, and the Play services task listeners serve the Plaid token
 * exchange and the second-factor failure. Each method casts target to the type its kind expects,
 * so a handler must be built with the matching target.
 */
package app.callbacks;

import app.core4.ServiceHelper;
import app.listeners.AppLogger;
import app.listeners.ScreeningRequestListener;
import app.tasks.TaskDispatcher;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/** A callback whose kind picks what it does with its target when called. */
public class MultiPurposeHandler implements Callback, com.google.android.gms.tasks.OnSuccessListener,
        com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener, com.google.android.gms.tasks.OnFailureListener {
    /**
     * The type of target follows kind: a CreatePdfSuccessListener for 4, a
     * ScreeningRequestListener for 5, and a TaskCompleteListener for 21.
     */
    public final Object target;
    public final int kind;

    public MultiPurposeHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /** The Plaid public-token exchange failed (kind 26): the link manager's caller is told. */
    public void onFailure() {
        ((app.network.callbacks.PlaidLinkManager) this.target).callback.onFailure();
    }

    @Override
    public void onFailure(Call call, IOException e) {
        switch (kind) {
            // Kind 4: the application PDF request; its screen shows the failure.
            case 4:
                // The failure goes to a kind-4 ServiceHelper built around the PDF listener's
                // callback, and onResponse hands the reply to one built the same way.
                new ServiceHelper(((CreatePdfSuccessListener) target).pdfCallback, 4).onFailure(call, e);
                return;
            // Kind 5: the screening status request; the screen keeps waiting.
            case 5:
                // The failure is only logged and no dialog appears, so the screen gets no word
                // about the lost status check.
                AppLogger.logException(e);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (kind) {
            case 4:
                new ServiceHelper(((CreatePdfSuccessListener) target).pdfCallback, 4).onResponse(call, response);
                return;
            // Kind 5: the status is handed to the review screen on the UI thread (TaskDispatcher 6).
            case 5: {
                ScreeningRequestListener listener = (ScreeningRequestListener) target;
                // A successful body is read once with string(), which also closes it. A reply that
                // is not successful is closed without being read.
                if (response.isSuccessful()) {
                    try {
                        // getString throws when ApplicationStatus is missing, so a body such as {}
                        // is only logged and nothing reaches the UI thread.
                        String status = new JSONObject(response.body().string()).getString("ApplicationStatus");
                        listener.activity.runOnUiThread(new TaskDispatcher(6, this, status));
                    } catch (IOException | JSONException e) {
                        AppLogger.logException(e);
                    }
                } else {
                    response.close();
                }
            }
        }
    }

    /** The Plaid public-token exchange succeeded (kind 26): the link manager's caller is told. */
    @Override
    public void onSuccess(Object result) {
        ((app.network.callbacks.PlaidLinkManager) this.target).callback.onSuccess();
    }

    /**
     * Kind 21: History's fetchPaymentsForRenter reply. Each payment under each due entry becomes a
     * row carrying the entry's amount, description, due date and status; rows are shown newest
     * paid first.
     */
    @Override
    public void onResponse(Object reply) {
        com.TelleTor.TelleTor2.ui.payments.activities.History history =
                (com.TelleTor.TelleTor2.ui.payments.activities.History) ((app.clicks.TaskCompleteListener) target).target;
        com.TelleTor.TelleTor2.ui.payments.models.PaymentHistoryAdapter adapter =
                new com.TelleTor.TelleTor2.ui.payments.models.PaymentHistoryAdapter(history.getApplicationContext(), com.TelleTor.TelleTor2.R.layout.payment_history_templete_item);
        // The new, empty adapter is installed before parsing starts, so rows from an earlier load
        // are gone even if this reply fails.
        history.adapter = adapter;
        history.listView.setAdapter(adapter);
        java.util.ArrayList<com.TelleTor.TelleTor2.ui.payments.models.PaymentHistoryItem> rows = new java.util.ArrayList<>();
        try {
            JSONObject dues = ((JSONObject) reply).getJSONObject("paymentsDue");
            for (java.util.Iterator<String> keys = dues.keys(); keys.hasNext(); ) {
                JSONObject due = dues.getJSONObject(keys.next());
                // A due entry without a payments object adds no row. An entry holding three
                // payments adds three rows that share its amount, description, due date and
                // status.
                JSONObject payments = due.optJSONObject("payments");
                if (payments == null) {
                    continue;
                }
                for (java.util.Iterator<String> ids = payments.keys(); ids.hasNext(); ) {
                    JSONObject payment = payments.getJSONObject(ids.next());
                    // senderName is required here, because getString throws when it is absent.
                    // last4 becomes null when absent, and the amounts default to 0.
                    rows.add(new com.TelleTor.TelleTor2.ui.payments.models.PaymentHistoryItem(
                            due.optDouble("amountDueOriginally", 0), due.optString("description"), due.optString("dateDue"),
                            due.optString("status"), payment.optDouble("amountPaid", 0), payment.optString("senderID"),
                            payment.optString("chargeID"), payment.optLong("datePaid"), payment.optLong("timestamp"),
                            payment.optString("paymentAccountType"), payment.optString("paymentMethod"),
                            payment.optBoolean("autoPaid"), payment.getString("senderName"),
                            payment.has("last4") ? payment.getString("last4") : null));
                }
            }
        } catch (JSONException e) {
            // Parsing stops at the failing entry, but the rows built before it are still sorted
            // and shown behind the error dialog.
            AppLogger.logException(e);
            history.progressHelper.showDialog(history, true, false, history.getString(2131887944), e.getLocalizedMessage(), null);
        }
        java.util.Collections.sort(rows, new com.TelleTor.TelleTor2.ui.payments.models.PaymentDatePaidDescComparator(adapter));
        for (com.TelleTor.TelleTor2.ui.payments.models.PaymentHistoryItem row : rows) {
            adapter.add(row);
        }
        // The empty icon and text show only when no row was built, which includes a parse that
        // failed on the first entry.
        int empty = rows.isEmpty() ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
        history.emptyIcon.setVisibility(empty);
        history.emptyText.setVisibility(empty);
        adapter.notifyDataSetChanged();
    }

    /**
     * The request failed: kind 21 (History's payments) and kind 27 (TenantScreeningReview's
     * create-renter request) show the error on their screen.
     */
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Every kind other than 21 is handled as kind 27, with its target cast to a
        // TenantScreeningTokenListener.
        if (kind == 21) {
            com.TelleTor.TelleTor2.ui.payments.activities.History history =
                    (com.TelleTor.TelleTor2.ui.payments.activities.History) ((app.clicks.TaskCompleteListener) target).target;
            // String.valueOf turns a null message into the text "null" instead of throwing.
            history.progressHelper.showDialog(history, true, false, history.getString(2131887944), String.valueOf(error.getLocalizedMessage()), null);
            return;
        }
        com.TelleTor.TelleTor2.TenantScreening.TenantScreeningReview review = ((app.network.callbacks.TenantScreeningTokenListener) target).review;
        review.errorReporter.showDialog(review, true, false, review.getString(2131886810), String.valueOf(error.getLocalizedMessage()), null);
    }

    /** Second-factor sign-in failed (kind 20, from TaskCompleteListener2): the login screen shows why. */
    @Override
    public void onFailure(Exception e) {
        // The target is a TaskCompleteListener2 whose own target is the Login screen; the toast
        // shows the exception's message.
        android.widget.Toast.makeText((com.TelleTor.TelleTor2.LoginSignUp.Login) ((app.tasks.TaskCompleteListener2) this.target).target, e.getMessage(), android.widget.Toast.LENGTH_LONG).show();
    }
}

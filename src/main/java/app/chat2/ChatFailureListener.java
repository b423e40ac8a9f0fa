/*
 * Turns a failed cloud call into a failure result for a LiveData observer. Kind only picks which
 * call's name goes into the log line, and every kind posts ApartmentResult(false, null, generic
 * error text) built from the context's string resources. postValue hands the value to the main
 * thread, so this callback may run on any thread.
 */
package app.chat2;

import app.listeners.AppLogger;

import results.ApartmentResult;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.TelleTor.TelleTor2.R;
import com.google.android.gms.tasks.OnFailureListener;

import io.sentry.android.core.SentryLogcatAdapter;

public final class ChatFailureListener implements OnFailureListener {
    /**
     * Set by the creator; every value other than 0, 1 and 2 falls to the payment branch.
     */
    public final int kind;
    public final MutableLiveData result;
    public final Context context;

    public ChatFailureListener(MutableLiveData result, Context context, int kind) {
        this.kind = kind;
        this.result = result;
        this.context = context;
    }

    // kind 0: createChat, 1: addMessageToChat, 2: openOrCreateMaintenanceChat, otherwise fetchPaymentsDue.
    @Override
    public final void onFailure(Exception e) {
        // Only the default branch also calls AppLogger.logError; the first three only
        // log.
        switch (this.kind) {
            case 0:
                SentryLogcatAdapter.e("ChatService", "[createChat()] ❌ Firebase Functions call failed: " + e.getMessage(), e);
                // Data is null on failure, so the observer gets only the flag and the localized
                // message.
                ApartmentResult result = new ApartmentResult(false, null, this.context.getString(R.string.generic_error));
                this.result.postValue(result);
                return;

            case 1:
                SentryLogcatAdapter.e("ChatService", "[addMessageToChat()] ❌ Firebase Functions call failed: " + e.getMessage(), e);
                ApartmentResult result2 = new ApartmentResult(false, null, this.context.getString(R.string.generic_error));
                this.result.postValue(result2);
                return;

            case 2:
                SentryLogcatAdapter.e("ChatService", "[openOrCreateMaintenanceChat()] ❌ Firebase Functions call failed: " + e.getMessage(), e);
                ApartmentResult result3 = new ApartmentResult(false, null, this.context.getString(R.string.generic_error));
                this.result.postValue(result3);
                return;

            // Logs at info level under its own tag, unlike the error-level lines above, then
            // reports the message through AppLogger with no extra fields.
            default:
                SentryLogcatAdapter.i("PaymentDueService", "[fetchPaymentsDue()] ❌ " + e.getMessage());
                new AppLogger();
                AppLogger.logError("[fetchPaymentsDue()] " + e.getMessage(), null);
                ApartmentResult result4 = new ApartmentResult(false, null, this.context.getString(R.string.generic_error));
                this.result.postValue(result4);
                return;
        }
    }
}

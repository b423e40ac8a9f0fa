/*
 * Serves two callback roles, chosen by the constructor. In the first, it fills an autopay view
 * model from a database read of one apartment's autopay records. In the second, it turns an HTTP
 * answer into a maintenance job URL for the maintenance callback. Each constructor sets the other
 * role's fields to null, so only the methods of the role it was built for may be called. View
 * model updates go through postValue, so they may be made off the main thread.
 */
package app.util;

import app.home.state.ApartmentsLoadState;
import app.home.state.AutoPayViewModel;
import app.payment.RentPayment;

import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentCharge;
import com.google.firebase.database.DatabaseError;

import data.AutoPayCallback;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.HashMap;

/**
 * The autopay records of one apartment, read after its first payment due: posts the charge, whether
 * autopay is set up and the finished load to the view model. Kind 19 (LatchelJobFetchListener): the
 * backend's answer to /latchelGetJob, whose jobURL goes to the maintenance callback on the UI thread
 * (null when there is no job).
 */
public final class ServiceHandler implements AutoPayCallback, okhttp3.Callback {
    public final AutoPayViewModel viewModel;
    public final ApartmentInfo apartment;
    public final PaymentCharge firstPayment;

    public ServiceHandler(AutoPayViewModel viewModel, ApartmentInfo apartment, PaymentCharge firstPayment) {
        this.viewModel = viewModel;
        this.apartment = apartment;
        this.firstPayment = firstPayment;
        this.url = null;
        this.callback = null;
        this.kind = 0;
    }

    public final String url;
    public final app.camera.MaintenanceCallback callback;
    public final int kind;

    public ServiceHandler(String url, okhttp3.FormBody body, app.camera.MaintenanceCallback callback, int kind) {
        this.viewModel = null;
        this.apartment = null;
        this.firstPayment = null;
        this.url = url;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onFailure(okhttp3.Call call, java.io.IOException e) {
        // A network failure delivers null, so the callback hears of it the same way as an answer
        // with no job.
        SentryLogcatAdapter.e("w", "fetchLatchelJob: " + url + " failed", e);
        deliver(null);
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws java.io.IOException {
        // The body is read before the status check so that the error branch can log it; reading it
        // also consumes the body.
        String text = response.body().string();
        String jobURL = null;
        if (response.isSuccessful()) {
            try {
                // The null fallback leaves jobURL null when the key is absent; for example,
                // {"other":1} delivers null. Unreadable JSON and statuses outside 2xx also deliver
                // null.
                jobURL = new org.json.JSONObject(text).optString("jobURL", null);
            } catch (org.json.JSONException e) {
                SentryLogcatAdapter.e("w", "fetchLatchelJob: unreadable answer " + text);
            }
        } else {
            SentryLogcatAdapter.w("w", "fetchLatchelJob: " + response.code() + " " + text);
        }
        deliver(jobURL);
    }

    private void deliver(String jobURL) {
        // OkHttp runs these callbacks off the main thread, so the URL is posted to the main looper
        // before the callback's setter runs.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.setLatchelJobURL(jobURL));
    }

    @Override
    public void onAutoPayData(HashMap<Integer, RentPayment> autoPayData) {
        SentryLogcatAdapter.d("d", "[fetchAutoPayForApartment] AutoPay records: " + autoPayData.size());
        viewModel.paymentDue.postValue(firstPayment);
        // Autopay counts as set up when at least one record came back: an empty map posts false,
        // and a map with two records posts true.
        viewModel.isAutoPayEnabled.postValue(!autoPayData.isEmpty());
        // Both outcomes end by posting isCompleted true; only the load state and the error fields
        // differ between them.
        viewModel.loadState.postValue(ApartmentsLoadState.ReadyWithApartments);
        viewModel.isCompleted.postValue(Boolean.TRUE);
    }

    @Override
    public void onError(DatabaseError error) {
        SentryLogcatAdapter.w("d", "[fetchAutoPayForApartment] AutoPay records failed: " + error.getMessage());
        // On a database error, the message is posted for display and the load state becomes Error;
        // paymentDue and isAutoPayEnabled are left as they were.
        viewModel.hasError.postValue(Boolean.TRUE);
        viewModel.errorMessage.postValue(error.getMessage());
        viewModel.loadState.postValue(ApartmentsLoadState.Error);
        viewModel.isCompleted.postValue(Boolean.TRUE);
    }
}

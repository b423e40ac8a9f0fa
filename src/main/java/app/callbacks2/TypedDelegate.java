package app.callbacks2;

import android.Manifest;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.TelleTor.TelleTor2.Apply.Application.SendRentalPacket;
import com.TelleTor.TelleTor2.Documents.ViewDocument;
import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningPayment;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningVerifyIdentity;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentsDue;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.Callable;

import app.applications.EnrollmentCallback;
import app.applications.EnrollmentFlow;
import app.applications.WellaDorEnrollment;
import app.callbacks.DialogHelper;
import app.clicks.PlaidAccessTokenCallback;
import app.listeners.AppLogger;
import app.network.callbacks.TenantScreeningTokenListener;
import app.network.callbacks.PricedVerificationCallback;
import app.tasks.TaskCompleteListener;
import app.tasks.TaskDispatcher;
import app.ui.listeners.MultiTypeHandler;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import tasks2.TaskRunnable;

/**
 * One delegate for the screening, document and payment screens' callbacks; kind picks the role
 * and target is what that role acts on. 0 holds a SendRentalPacket for its listeners and is told
 * when a cloud call ends (call), 1 reads the application status reply, 9 asks for storage before
 * a document is saved, 14 reports a payment method that can't be deleted, 15 gets the rent
 * reporting enrollment for PaymentsDue, 25 the income verification answer, 27 the create-renter
 * reply, 28 the identity verification error and 26 the end of a screening's move to complete.
 */
public final class TypedDelegate implements Callable, Callback, EnrollmentCallback, PricedVerificationCallback,
        com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
    public final Object target;
    public final int kind;

    public TypedDelegate(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * A cloud call of the rental packet screen ended: the loading dialog closes, and an error
     * also shows the try-again dialog.
     */
    public final void call(Object error) {
        if (kind == 26) {
            // Kind 26: the pending screening was moved to complete (error null) or the move failed.
            TenantScreeningPayment screen = (TenantScreeningPayment) ((app.tasks.ScreeningCallback) target).payment;
            screen.logger.showDialog(screen, false, false, "", "", null);
            if (error == null) {
                screen.openApplyHome(true, true);
            } else {
                DialogHelper.showNotice(screen);
            }
            return;
        }
        ((SendRentalPacket) target).runOnUiThread(new PacketDialogRunnable(this, error == null ? 0 : 1));
    }

    @Override
    public final Object call() {
        // Kind 9: the document is saved once storage may be written (ViewDocument's request 6).
        ActivityCompat.requestPermissions((ViewDocument) target,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 6);
        return null;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Kind 1: the screening status of the rental packet's application.
        ApplicationStatusSuccessListener listener = (ApplicationStatusSuccessListener) target;
        TypedDelegate holder = (TypedDelegate) listener.screeningHandler.target;
        if (response.isSuccessful()) {
            try {
                String status = new JSONObject(response.body().string()).getString("ApplicationStatus");
                listener.activity.runOnUiThread(new TaskDispatcher(18, this, status));
                return;
            } catch (IOException | JSONException e) {
                AppLogger.logException(e);
            }
        }
        response.close();
        listener.activity.runOnUiThread(new PacketDialogRunnable(holder, 1));
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        AppLogger.logException(e);
        ApplicationStatusSuccessListener listener = (ApplicationStatusSuccessListener) target;
        listener.activity.runOnUiThread(new PacketDialogRunnable((TypedDelegate) listener.screeningHandler.target, 1));
    }

    @Override
    public final void onFailure() {
        switch (kind) {
            case 14:
                // The selected payment method has no id, so it can't be deleted.
                ((PlaidAccessTokenCallback) ((MultiTypeHandler) ((TaskRunnable) target).target).target).activity.showErrorDialog();
                return;
            default: {
                // Kind 25: no answer on income verification; the screen stops waiting.
                TenantScreeningPayment screen = (TenantScreeningPayment) target;
                screen.logger.showDialog(screen, false, false, "", "", null);
                return;
            }
        }
    }

    @Override
    public final void onResult(Boolean success, io.sentry.internal.debugmeta.c_2 prices) {
        TenantScreeningPayment screen = (TenantScreeningPayment) target;
        screen.logger.showDialog(screen, false, false, "", "", null);
    }

    @Override
    public final void onSuccess(EnrollmentFlow flow, WellaDorEnrollment details) {
        // Kind 15: the rent reporting screen the enrollment calls for (ReportRentCovered when the
        // landlord pays, else ReportRent), with the lease dates and the paid-until date the
        // screen stored, as CurrentTenantSetup.goToCreditReportRent opens it.
        PaymentsDue screen = (PaymentsDue) target;
        screen.logger.showDialog(screen, false, false, "", "", null);
        screen.startActivity(screen.enrollmentManager.buildCreditReportIntent(screen.leaseStart, screen.leaseEnd,
                screen.paidUntil, details.enrolled, details.shouldChargeOwner, details.amount));
    }

    @Override
    public final void onFailure(EnrollmentFlow flow, String message) {
        PaymentsDue screen = (PaymentsDue) target;
        screen.logger.showDialog(screen, false, false, "", "", null);
        DialogHelper.showMessageDialog(screen.getString(R.string.error), message, screen, null);
    }

    @Override
    public final void onResponse(Object result) {
        // Kind 27: the renter is created; a message in the reply is shown.
        JSONObject json = (JSONObject) result;
        TenantScreeningTokenListener listener = (TenantScreeningTokenListener) target;
        if (json.has("message") && !json.isNull("message")) {
            listener.review.errorReporter.showDialog(listener.review, true, false,
                    listener.review.getString(R.string.congrats_title), json.optString("message"), null);
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Kind 28: identity verification failed; an error body goes to the screen's screening
        // response handling, as IdentityVerificationResponseHandler does.
        TenantScreeningVerifyIdentity screen = (TenantScreeningVerifyIdentity) ((TaskCompleteListener) target).target;
        if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
            try {
                JSONObject body = new JSONObject(new String(error.networkResponse.data, "UTF-8"));
                JSONObject data = body.optJSONObject("data");
                JSONObject messages = data != null && data.optJSONObject("errorMessages") != null
                        ? data.optJSONObject("errorMessages") : new JSONObject();
                TenantScreeningVerifyIdentity.handleScreeningResponse(screen,
                        body.optInt("statusCode", screen.defaultErrorCode),
                        body.optInt("errorCode", screen.defaultErrorCode), messages);
                return;
            } catch (IOException | JSONException e) {
                AppLogger.logException(e);
            }
        }
        screen.showMessage(screen.getString(R.string.screen_error_new_title),
                screen.getString(R.string.screen_error_new_message), "", Boolean.TRUE);
    }
}

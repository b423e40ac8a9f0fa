/*
 * Shared completion callback for several unrelated Play services tasks, in which the mode decides
 * what type target is cast to and how the task result is used. Mode 0 finishes a Maintenance media
 * upload, mode 1 reports an authentication task's outcome to an OnVerifiedCallback, and mode 2
 * releases a CountDownLatch. Any other mode turns a Firebase ID token into a Volley JSON request
 * for a TenantScreeningVerifyIdentity screen. A mode paired with the wrong target type fails with
 * ClassCastException at its first cast.
 */
package app.camera;

import app.callbacks.BaseApplication;

import app.listeners.AppLogger;

import android.net.Uri;

import com.TelleTor.TelleTor2.Repair.Maintenance;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningVerifyIdentity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;

import app.queue.ReminderHelper;

import app.callbacks2.ForwardingListener;

import app.pages.PageStoreUtils;

import app.instanceid.InstanceIdStore;

import app.network.callbacks.IdentityVerificationResponseHandler;
import app.network.callbacks.PaymentJsonUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import app.verification.OnVerifiedCallback;

import callbacks.ValueListener;
import com.google.firebase.auth.AuthResult;

import firebase.database.FirebaseDatabaseUtils;

import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;
import com.google.firebase.auth.GetTokenResult;

public final class TaskCompleteListener implements OnCompleteListener
{
    public final int mode;
    /**
     * Typed as Object because its real type depends on mode; each case casts it.
     */
    public final Object target;
    
    public TaskCompleteListener(final Object target, final int mode) {
        this.mode = mode;
        this.target = target;
    }
    
    @Override
    public final void onComplete(final Task task) {
        switch (mode) {
            case 0: {
                new AppLogger();
                AppLogger.log("onComplete triggering in " + TaskCompleteListener.class.getSimpleName());
                if (task.isSuccessful()) {
                    new AppLogger();
                    AppLogger.log("onComplete: task.isSuccessful()");
                    // In the video path that MaintenanceClickListener chains, this result is the
                    // media Uri passed to postMaintenanceRequest.
                    final Uri uri = (Uri)task.getResult();
                    new AppLogger();
                    AppLogger.log("onSuccess: downloadURL = " + uri);
                    ((Maintenance)target).postMaintenanceRequest(uri);
                }
                else {
                    com.stripe.android.a_2.z("onComplete: !task.isSuccessful()");
                    // uploadTask is read from the activity to tell a cancelled upload from any
                    // other failure. Each case shows its own message, and neither posts the
                    // request.
                    if (!((Maintenance)target).uploadTask.isCanceled()) {
                        com.stripe.android.a_2.z("onComplete: !uploadTask.isCanceled()");
                        ((Maintenance)target).helper.showDialog((Maintenance)target, true, false, ((Maintenance)target).getString(2131886839), ((Maintenance)target).getString(2131887791), null);
                    }
                    else {
                        com.stripe.android.a_2.z("onComplete: uploadTask.isCanceled()");
                        final int initialState = Maintenance.INITIAL_STATE;
                        ((Maintenance)target).helper.showDialog((Maintenance)target, true, false, ((Maintenance)target).getString(2131886839), ((Maintenance)target).getString(2131887790), null);
                    }
                }
                return;
            }
            case 1: {
                final OnVerifiedCallback onVerifiedCallback = (OnVerifiedCallback)target;
                // On failure the exception goes to the callback first and is then logged.
                if (!task.isSuccessful()) {
                    onVerifiedCallback.onFailure(task.getException());
                    new AppLogger();
                    AppLogger.logException(task.getException());
                }
                else if (onVerifiedCallback instanceof ValueListener) {
                    // SignUp's answer (MultiTypeHandler) takes the sign-in result; Login's enters the app.
                    ((ValueListener) onVerifiedCallback).onSignedIn((AuthResult) task.getResult());
                }
                else {
                    PageStoreUtils.notifyVerified(onVerifiedCallback);
                }
                return;
            }
            case 2: {
                // The latch is counted down whether the task succeeded or failed, so a thread
                // waiting on it is released either way.
                final InstanceIdStore store = FirebaseInstanceId.store;
                ((CountDownLatch)target).countDown();
                return;
            }
            default: {
                // A failed token request shows the exception's localized message in a dialog and
                // sends nothing.
                if (!task.isSuccessful()) {
                    final TenantScreeningVerifyIdentity tenantScreeningVerifyIdentity = (TenantScreeningVerifyIdentity)target;
                    tenantScreeningVerifyIdentity.logger.showDialog(tenantScreeningVerifyIdentity, true, false, tenantScreeningVerifyIdentity.getString(2131886810), task.getException().getLocalizedMessage(), null);
                    return;
                }
                final String idToken = ((GetTokenResult)task.getResult()).getToken();
                final TenantScreeningVerifyIdentity verifyIdentity = (TenantScreeningVerifyIdentity)target;
                verifyIdentity.helper.getClass();
                // The request is built only if validateIdToken accepts the token; otherwise
                // nothing is sent.
                if (FirebaseDatabaseUtils.validateIdToken(verifyIdentity, idToken)) {
                    // The endpoint path is appended to the screen's baseUrl.
                    final String url = verifyIdentity.baseUrl + "/transUnionFetchExam";
                    final JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("idToken", idToken);
                        jsonObject.put("tenantScreeningID", verifyIdentity.tenantScreeningId);
                        // When BaseApplication.DEBUG is set, the body also carries isTest set to
                        // true.
                        if (BaseApplication.DEBUG) {
                            jsonObject.put("isTest", true);
                        }
                    }
                    catch (final JSONException ex) {
                        PaymentJsonUtils.logAndReport(ex, ex);
                    }
                    // With a non-null body, Volley's JsonObjectRequest sends a POST.
                    // ForwardingListener mode 22 takes the success response and
                    // IdentityVerificationResponseHandler takes errors, and both hold this
                    // listener rather than the screen.
                    final Request request = new JsonObjectRequest(url, jsonObject, new ForwardingListener(this, 22), new IdentityVerificationResponseHandler(this));
                    // The retry count and backoff multiplier are Volley's defaults.
                    request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    // Adding to the queue returns at once; the network call and its callbacks run
                    // asynchronously.
                    ReminderHelper.getQueue(verifyIdentity).add(request);
                }
                return;
            }
        }
    }
}

/*
 * Runs when a Firebase ID token request completes and uses the token to call a screening endpoint
 * with Volley. Mode 0 posts the accept or decline decision, and its response goes to
 * IdentityVerificationResponseHandler, which applies the decision on the review screen. Any other
 * mode posts to the transUnionCreateRenter endpoint. In both modes the request is sent only when
 * the task succeeded and validateIdToken accepts the token.
 */
package app.network.callbacks;

import app.adapters.CallbackAdapter;
import app.callbacks.BaseApplication;
import app.callbacks.MultiPurposeHandler;
import app.callbacks2.TypedDelegate;
import com.android.volley.toolbox.JsonObjectRequest;
import app.submissions.TenantCardSubmission;
import com.google.firebase.auth.GetTokenResult;

import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningReview;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import firebase.database.FirebaseDatabaseUtils;
import com.android.volley.DefaultRetryPolicy;
import app.queue.ReminderHelper;
import app.format.BooleanFormatter;

import org.json.JSONException;
import org.json.JSONObject;

public final class TenantScreeningTokenListener implements OnCompleteListener {
    public final int mode;
    public final TenantScreeningReview review;
    /**
     * Sent as acceptOrDecline in mode 0 and read back by IdentityVerificationResponseHandler when
     * the response arrives; the other mode does not use it.
     */
    public final String decision;

    public TenantScreeningTokenListener(TenantScreeningReview review, String decision, int mode) {
        this.mode = mode;
        this.review = review;
        this.decision = decision;
    }

    @Override
    public void onComplete(Task task) {
        TenantScreeningReview review = this.review;
        String decision = this.decision;
        
        switch (this.mode) {
            case 0:
                if (task.isSuccessful()) {
                    String chk = ((GetTokenResult) task.getResult()).getToken();
                    if (FirebaseDatabaseUtils.validateIdToken(review, chk)) {
                        String apiUrl = BooleanFormatter.appendAll(new StringBuilder(), review.apiBaseUrl, "/transUnionAcceptDeclineApplication");
                        JSONObject jsonPayload = new JSONObject();

                        try {
                            jsonPayload.put("idToken", chk);
                            jsonPayload.put("tenantScreeningId", review.tenantScreeningId);
                            jsonPayload.put("renterEmail", review.renterEmail);
                            // Checked for null before comparing with 0 to avoid unboxing a null
                            // Integer; an id of 0 leaves applicationID out of the payload.
                            if (review.applicationId != null && review.applicationId != 0) {
                                jsonPayload.put("applicationID", review.applicationId);
                            }

                            if (review.transUnionRequestId != null) {
                                jsonPayload.put("transUnionScreeningRequestID", review.transUnionRequestId);
                            }

                            if (review.transUnionRenterId != null) {
                                jsonPayload.put("transUnionScreeningRequestRenterID", review.transUnionRenterId);
                            }

                            // Both the submission and its id must be present; until a submission
                            // has been stored on the review, the key is omitted.
                            if (review.submission != null) {
                                TenantCardSubmission submission = review.submission;
                                if (submission.tenantCardSubmissionId != null) {
                                    jsonPayload.put("tenantCardSubmissionIDForRenter", submission.tenantCardSubmissionId);
                                }
                            }

                            jsonPayload.put("acceptOrDecline", decision);
                            if (BaseApplication.DEBUG) {
                                jsonPayload.put("isTest", true);
                            }
                        } catch (JSONException jsonException) {
                            // A JSONException is only logged; the request below is still sent with
                            // whatever keys were put before the failure.
                            PaymentJsonUtils.logAndReport(jsonException, jsonException);
                        }

                        // This listener is the target of both callbacks, so the response handler
                        // can read review and decision from it.
                        JsonObjectRequest request = new JsonObjectRequest(apiUrl,
                                jsonPayload, 
                                new IdentityVerificationResponseHandler(this), 
                                new CallbackAdapter(this));
                        // The initial timeout is 0 ms, with Volley's default retry count and
                        // backoff multiplier.
                        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        ReminderHelper.getQueue(review).add(request);
                    }
                } else {
                    // Only mode 0 reports a failed token task, showing the task exception's
                    // localized message; the other mode does nothing on failure.
                    review.errorReporter.showDialog(review, true, false, review.getString(2131886810), task.getException().getLocalizedMessage(), null);
                }
                return;
            
            default:
                if (task.isSuccessful()) {
                    String chk = ((GetTokenResult) task.getResult()).getToken();
                    if (FirebaseDatabaseUtils.validateIdToken(review, chk)) {
                        String apiUrl = BooleanFormatter.appendAll(new StringBuilder(), review.apiBaseUrl, "/transUnionCreateRenter");
                        JSONObject jsonPayload = new JSONObject();

                        try {
                            jsonPayload.put("idToken", chk);
                            jsonPayload.put("renterEmail", review.renterEmail);
                            // This payload spells the key tenantScreeningID, unlike
                            // tenantScreeningId in the accept/decline payload; each is sent as
                            // written.
                            jsonPayload.put("tenantScreeningID", review.tenantScreeningId);
                            if (BaseApplication.DEBUG) {
                                jsonPayload.put("isTest", true);
                            }
                        } catch (JSONException jsonException) {
                            PaymentJsonUtils.logAndReport(jsonException, jsonException);
                        }

                        JsonObjectRequest request = new JsonObjectRequest(apiUrl,
                                jsonPayload,
                                new TypedDelegate(this, 27),
                                new MultiPurposeHandler(this, 27));
                        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        ReminderHelper.getQueue(review).add(request);
                    }
                }
        }
    }
}

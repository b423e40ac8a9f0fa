package android.support.v4.media.session;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import services.CompletionCallback;

/**
 * Static helpers of the app that the optimiser gathered into one class.
 */
public final class a_2 {
    /**
     * Sends the verification e-mail to the signed-in user and tells the callback whether it went out; with no
     * user signed in it fails at once.
     */
    public static void F(CompletionCallback callback) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            callback.onFailure();
            return;
        }
        user.sendEmailVerification().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                callback.onSuccess();
            } else {
                callback.onFailure();
            }
        });
    }

    /**
     * Sends the renter's tenant card submission (prequalification or application) to its owner through the
     * backend; the answer, or the failure, goes to the callback.
     */
    public static void E(app.submissions.TenantCardSubmission submission, okhttp3.Callback callback) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        okhttp3.Call call = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(app.callbacks.BaseApplication.API_URL + "/submitTenantCardSubmission").build());
        if (user == null) {
            callback.onFailure(call, new java.io.IOException("No user is signed in"));
            return;
        }
        user.getIdToken(true).addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                callback.onFailure(call, new java.io.IOException("Error fetching ID Token"));
                return;
            }
            org.json.JSONObject body = new org.json.JSONObject();
            try {
                body.put("idToken", task.getResult().getToken());
                body.put("ownerID", submission.ownerId);
                body.put("propertyID", submission.propertyId);
                body.put("unitID", submission.unitId);
                body.put("tenantCardSubmissionID", submission.tenantCardSubmissionId);
                body.put("submissionType", submission.submissionType);
            } catch (org.json.JSONException e) {
                callback.onFailure(call, new java.io.IOException(e.getMessage()));
                return;
            }
            new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                    .url(app.callbacks.BaseApplication.API_URL + "/submitTenantCardSubmission")
                    .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), body.toString()))
                    .build()).enqueue(callback);
        });
    }
}

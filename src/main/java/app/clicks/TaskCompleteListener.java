/*
 * Handles finished Firebase tasks for several screens, with type picking the handler and target
 * holding the screen or click listener it acts on. Type 0 and the default expect an ID token
 * result. Once the token passes validateIdToken, they send a Volley request: a GET of payments for
 * the history screen, or a JSON POST asking for a screening report. If the token task fails, they
 * show a dialog with its message instead. Types 1 and 2 only report whether the task succeeded, as
 * a password-reset dialog or an email-sent message on the login screen.
 */
package app.clicks;

import app.queue.ReminderHelper;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;

import android.app.Activity;

import app.bridge.VariantHolder;
import app.callbacks.AlertCallback;
import app.callbacks.BaseApplication;
import app.callbacks.DialogHelper;
import app.callbacks.MultiActionClickListener;
import app.callbacks.MultiPurposeHandler;
import app.listeners.AppLogger;
import app.network.callbacks.PaymentJsonUtils;
import app.network.callbacks.ScreeningCallback;
import firebase.database.FirebaseDatabaseUtils;

import com.TelleTor.TelleTor2.LoginSignUp.Login;
import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningPayment;
import com.TelleTor.TelleTor2.ui.payments.activities.History;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.json.JSONException;
import org.json.JSONObject;
import com.google.firebase.auth.GetTokenResult;

public final class TaskCompleteListener implements OnCompleteListener {
    // Selects which screen's completion handling this listener performs.
    public final int type;
    public final Object target;

    public TaskCompleteListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onComplete(Task task) {
        Object obj = this.target;
        switch (this.type) {
            case 0:
                if (task.isSuccessful()) {
                    String str = ((GetTokenResult) task.getResult()).getToken();
                    History history = (History) obj;
                    history.analytics.getClass();
                    // An invalid token ends here, with no request sent and no message shown by
                    // this listener.
                    if (FirebaseDatabaseUtils.validateIdToken(history, str)) {
                        RequestQueue requestQueue = ReminderHelper.getQueue(history);
                        // ownerID, propertyID and unitID are the values ScreenDataListener2 type 0
                        // set on History. The token travels in the query string.
                        String url = history.baseUrl + "/fetchPaymentsForRenter?ownerID=" + history.ownerID + "&myPropertyID="
                                + history.propertyID + "&idToken=" + str + "&myUnitID=" + history.unitID;
                        // A null body makes this a GET. MultiPurposeHandler type 21, bound to this
                        // listener, serves as both the response and the error listener.
                        Request jsonObjectRequest = new JsonObjectRequest(url, null, new MultiPurposeHandler(this, 21), new MultiPurposeHandler(this, 21));
                        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        requestQueue.add(jsonObjectRequest);
                        new AppLogger();
                        // The ID token is left out of the logged URL.
                        AppLogger.log("URL = " + url.replace("&idToken=" + str, "") + " in " + TaskCompleteListener.class.getSimpleName());
                        return;
                    }
                    return;
                }
                ((History) obj).progressHelper.showDialog((History) obj, true, false, ((History) obj).getString(2131887944), task.getException().getLocalizedMessage(), null);
                return;
            case 1:
                if (task.isSuccessful()) {
                    Activity activity = (Activity) obj;
                    // Success shows a message dialog with AlertCallback type 8. Failure passes the
                    // exception message to showInputDialog instead.
                    DialogHelper.showMessageDialog(activity.getString(R.string.yay), activity.getString(R.string.success_password_reset), activity, new AlertCallback(8));
                    return;
                }
                DialogHelper.showInputDialog((Activity) obj, task.getException().getMessage());
                return;
            case 2:
                if (task.isSuccessful()) {
                    com.stripe.android.a_2.z("Email sent.");
                    // The dialog runs on the Login screen held as the click listener's context, so
                    // that context must be a Login.
                    DialogHelper.showMessageDialog("", ((Login) ((MultiActionClickListener) obj).context).getResources().getString(R.string.email_sentMsg), (Login) ((MultiActionClickListener) obj).context, null, new String[0]);
                    return;
                }
                // A failed task shows the exception message.
                DialogHelper.showMessageDialog("", task.getException().getLocalizedMessage(), (Login) ((MultiActionClickListener) obj).context, null, new String[0]);
                return;
            default:
                if (task.isSuccessful()) {
                    String str2 = ((GetTokenResult) task.getResult()).getToken();
                    TenantScreeningPayment tenantScreeningPayment = (TenantScreeningPayment) obj;
                    tenantScreeningPayment.databaseUtils.getClass();
                    if (FirebaseDatabaseUtils.validateIdToken(tenantScreeningPayment, str2)) {
                        String url2 = tenantScreeningPayment.baseUrl + "/transUnionGenerateReport";
                        JSONObject jSONObject2 = new JSONObject();
                        try {
                            jSONObject2.put("email", tenantScreeningPayment.renterEmail);
                            // applicationID is left out when it is null or 0, and the two request
                            // IDs are left out when null. The email and token are always added,
                            // and isTest only when DEBUG is set.
                            if (tenantScreeningPayment.applicationId != null && tenantScreeningPayment.applicationId.intValue() != 0) {
                                jSONObject2.put("applicationID", tenantScreeningPayment.applicationId);
                            }
                            if (tenantScreeningPayment.transUnionRequestId != null) {
                                jSONObject2.put("transUnionScreeningRequestID", tenantScreeningPayment.transUnionRequestId);
                            }
                            if (tenantScreeningPayment.transUnionRenterId != null) {
                                jSONObject2.put("transUnionScreeningRequestRenterID", tenantScreeningPayment.transUnionRenterId);
                            }
                            jSONObject2.put("idToken", str2);
                            if (BaseApplication.DEBUG) {
                                jSONObject2.put("isTest", true);
                            }
                        } catch (JSONException e) {
                            // A JSONException is reported, but the request still goes out with
                            // whatever fields were added before it.
                            PaymentJsonUtils.logAndReport(e, e);
                        }
                        // Passing a body makes this a POST. Success goes to VariantHolder type 24
                        // and errors to ScreeningCallback, both bound to this listener.
                        Request jsonObjectRequest2 = new JsonObjectRequest(url2, jSONObject2, new VariantHolder(this, 24), new ScreeningCallback(this));
                        // Unlike type 0, this passes 0 ms as the initial timeout, keeping the
                        // default retry count and backoff.
                        jsonObjectRequest2.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        ReminderHelper.getQueue(tenantScreeningPayment).add(jsonObjectRequest2);
                        return;
                    }
                    return;
                }
                TenantScreeningPayment tenantScreeningPayment2 = (TenantScreeningPayment) obj;
                // A failed token task shows its localized message in the screen logger's dialog
                // under a fixed string resource title.
                tenantScreeningPayment2.logger.showDialog(tenantScreeningPayment2, true, false, tenantScreeningPayment2.getString(2131886858), task.getException().getLocalizedMessage(), null);
                return;
        }
    }
}

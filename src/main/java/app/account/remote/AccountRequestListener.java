/*
 * Completion callback shared by unrelated flows: the int type chooses the branch, and each branch
 * reads the three Object slots through its own casts. Type 0 sends a refreshed Firebase ID token
 * to the delete-account endpoint and posts failures into a MutableLiveData. Type 1 delegates to
 * ApartmentService. Type 2 runs a Continuation over a stored task and settles a
 * TaskCompletionSource. Any other type builds a payment request from the fields of a
 * PaymentManualEntry and posts it. If a slot holds something that does not match the type, the
 * cast fails with ClassCastException when the callback runs.
 */
package app.account.remote;

import app.listeners.AppLogger;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.lifecycle.MutableLiveData;

import app.callbacks.BaseApplication;
import app.callbacks2.CallbackDispatcher;

import com.TelleTor.TelleTor2.Home.ApartmentService;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentManualEntry;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import firebase.database.FirebaseDatabaseUtils;

import io.sentry.f1_2;
import io.sentry.android.core.SentryLogcatAdapter;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.firebase.auth.GetTokenResult;

import results.ApartmentResult;

/**
 * An {@link OnCompleteListener} whose {@link #type} field selects one of four behaviours:
 *
 * - requesting deletion of the signed-in user's account;
 * - handing the ID token result to {@link ApartmentService};
 * - forwarding the result of a {@link Continuation} onto a {@link TaskCompletionSource};
 * - submitting a payment with convenience fee from {@link PaymentManualEntry}.
 */
    public final class AccountRequestListener implements OnCompleteListener
    {
        /**
         * AccountRepository.deleteAccount2 passes 0 here.
         */
        public final int type;
        /**
         * Holds the repository for type 0, an ApartmentService for type 1, the source Task for
         * type 2, and a PaymentManualEntry for any other type.
         */
        public final Object owner;
        /**
         * Holds a MutableLiveData for types 0 and 1, a Continuation for type 2, and
         * SharedPreferences for any other type.
         */
        public final Object liveData;
        /**
         * Holds a Context for types 0 and 1, a TaskCompletionSource for type 2, and the payment
         * method ID string for any other type.
         */
        public final Object extra;

        public AccountRequestListener(Object owner, Object liveData, Object extra, int type)
        {
            this.type = type;
            this.owner = owner;
            this.liveData = liveData;
            this.extra = extra;
        }

        @Override
        public final void onComplete(Task authTask)
        {
            // case 0 is written after default, but Java matches cases by value, so default only
            // handles types other than 0, 1 and 2.
            switch (this.type)
            {
            case 1:
                ApartmentService.onApartmentsIdToken((ApartmentService) this.owner, (MutableLiveData) this.liveData, (Context) this.extra, authTask);
                break;

            case 2:
                Continuation continuation = (Continuation) this.liveData;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.extra;
                Object obj;
                try
                {
                    // This branch runs the continuation on the task stored in owner and ignores
                    // the authTask argument.
                    obj = continuation.then((Task) this.owner);
                }
                    catch (RuntimeExecutionException e1)
                {
                    // Task.getResult wraps a failed task's error in RuntimeExecutionException.
                    // Unwrapping it lets the completion source fail with the original cause.
                    if (e1.getCause() instanceof Exception) taskCompletionSource.setException((Exception) e1.getCause());
                    else taskCompletionSource.setException(e1);
                    break;
                }
                catch (Exception e)
                {
                    taskCompletionSource.setException(e);
                    break;
                }
                // The continuation may already have completed the source. Calling setResult on a
                // completed source throws, so it is skipped in that case.
                if (!taskCompletionSource.getTask().isComplete()) taskCompletionSource.setResult(obj);
                break;
         
            default:
                SharedPreferences sharedPrefs = (SharedPreferences) this.liveData;
                String str = (String) this.extra;
                if (authTask.isSuccessful())
                {
                    String idToken = ((GetTokenResult) authTask.getResult()).getToken();
                    // The payment request is built only when validateIdToken accepts the token;
                    // otherwise this branch sends nothing.
                    if (FirebaseDatabaseUtils.validateIdToken((PaymentManualEntry) this.owner, idToken))
                    {
                        // The endpoint is appended to the activity's apiBaseUrl.
                        String urlString = ((PaymentManualEntry) this.owner).apiBaseUrl + "/makePaymentWithConvenienceFee";
                        JSONObject json = new JSONObject();
                        JSONObject appJson = new JSONObject();
                        JSONObject eventDataJson = new JSONObject();
                        try
                        {
                            String appModel = Build.MODEL;
                            String appManufacturer = Build.MANUFACTURER;
                            PackageInfo pInfo = ((PaymentManualEntry) this.owner).getPackageManager().getPackageInfo(((PaymentManualEntry) this.owner).getPackageName(), 0);
                            String appName = ((PaymentManualEntry) this.owner).getString(com.TelleTor.TelleTor2.R.string.app_name);
                            // versionCode is an int, so it is sent as its decimal string.
                            String appVersion = String.valueOf(pInfo.versionCode);
                            String appSystemVersion = Build.VERSION.RELEASE;
                            // The device ID is the Settings.Secure android_id, read through the
                            // activity's content resolver.
                            String $device_unique_id = Settings.Secure.getString(((PaymentManualEntry) this.owner).getContentResolver(), "android_id");
                            String $user_id = ((PaymentManualEntry) this.owner).userIdInput.getText().toString();
                            if (!((PaymentManualEntry) this.owner).userEmailInput.getText().toString().equals(""))
                            {
                                String $user_email = ((PaymentManualEntry) this.owner).userEmailInput.getText().toString();
                            }
                            appJson.put("$os", "Android");
                            appJson.put("$os_version", appSystemVersion);
                            appJson.put("$device_manufacturer", appManufacturer);
                            appJson.put("$device_model", appModel);
                            appJson.put("$device_unique_id", $device_unique_id);
                            appJson.put("$app_name", appName);
                            appJson.put("$app_version", appVersion);
                            // If no sessionID is stored, the value is null, and Android's
                            // JSONObject.put drops the key rather than writing a null.
                            eventDataJson.put("$session_id", sharedPrefs.getString("sessionID", null));
                            eventDataJson.put("$app", appJson);
                            json.put("paymentMethodID", str);
                            json.put("amount", ((PaymentManualEntry) this.owner).paymentAmount);
                            json.put("idToken", idToken);
                            json.put("paymentMethod", ((PaymentManualEntry) this.owner).paymentMethod.toString());
                            json.put("propertyID", ((PaymentManualEntry) this.owner).unitDetails.getPropertyID());
                            json.put("recieverID", ((PaymentManualEntry) this.owner).unitDetails.getOwnerID());
                            json.put("unitID", ((PaymentManualEntry) this.owner).unitDetails.getUnitID());
                            // The invoice ID joins the transaction ID and timestamp with an
                            // underscore. For example, transaction "t9" at timestamp 1700 gives
                            // "t9_1700".
                            json.put("invoiceID", ((PaymentManualEntry) this.owner).transactionID + "_" + ((PaymentManualEntry) this.owner).timestamp);
                            json.put("isTest", BaseApplication.DEBUG.toString());
                            json.put("eventData", eventDataJson);
                            // A multi-transaction payment with a non-null list sends the whole
                            // list as transactionIDs. Every other case sends the single
                            // transactionID.
                            if ((((PaymentManualEntry) this.owner).multipleTransactions) && (((PaymentManualEntry) this.owner).transactionIDs != null)) json.put("transactionIDs", new JSONArray(((PaymentManualEntry) this.owner).transactionIDs));
                            else json.put("transactionID", ((PaymentManualEntry) this.owner).transactionID);
                        }
                        catch (JSONException | PackageManager.NameNotFoundException e)
                        {
                            SentryLogcatAdapter.e("PaymentManualEntry", "[makePayment] onComplete: failed to generate JSON for makePaymentWithConvenienceFee", e);
                            AppLogger.logException(e);
                        }
                        // The body uses whatever json holds at this point. After a caught
                        // exception, it contains only the keys put before the failure.
                        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
                        // A new client is built for each call, with a 60 second read timeout for
                        // the server's reply.
                        OkHttpClient client = new OkHttpClient.Builder().readTimeout(60L, TimeUnit.SECONDS).build();
                        Request request = new Request.Builder().url(urlString).post(body).build();
                        // enqueue runs the call on OkHttp's dispatcher thread. The response goes
                        // to CallbackDispatcher, built with the activity and code 15.
                        client.newCall(request).enqueue(new CallbackDispatcher((PaymentManualEntry) this.owner, 15));
                    }
                }
                break;
            
            case 0:
                if (authTask.isSuccessful())
                {
                    String idToken = ((GetTokenResult) authTask.getResult()).getToken();
                    // A null or empty token is treated like a failed token task and posts the same
                    // string resource from the stored context.
                    if (!FirebaseDatabaseUtils.isNotEmpty(idToken))
                    {
                        SentryLogcatAdapter.i("d", "[deleteAccount()] \u26a0\ufe0f Error fetching ID Token");
                        ((MutableLiveData) this.liveData).postValue(new ApartmentResult(false, null, ((Context) this.extra).getString(2131886094)));
                        break;
                    }
                    JSONObject jsonBody = new JSONObject();
                    try
                    {
                        // The token is the only field in the request body.
                        jsonBody.put("idToken", idToken);
                    }
                      catch (JSONException e)
                    {
                        new AppLogger();
                        AppLogger.logException(e);
                        SentryLogcatAdapter.i("d", "[deleteAccount()] ❌ JSONException: " + e.getMessage());
                        ((MutableLiveData) this.liveData).postValue(new ApartmentResult(false, null, "JSONException: " + e.getMessage()));
                        break;
                    }
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());
                    OkHttpClient client = new OkHttpClient.Builder().readTimeout(60L, TimeUnit.SECONDS).build();
                    Request request = new Request.Builder().url(BaseApplication.API_URL + "/addDeleteAccountRequest").post(body).build();
                    // The call runs asynchronously. Its callback is built from code 12, the live
                    // data and the context.
                    client.newCall(request).enqueue(new f1_2(12, (MutableLiveData) this.liveData, (Context) this.extra));
                }
                else
                {
                    // This posts the same message as the empty-token case, so observers cannot
                    // tell the two apart.
                    SentryLogcatAdapter.i("d", "[deleteAccount()] \u26a0\ufe0f Error fetching ID Token");
                    ((MutableLiveData) this.liveData).postValue(new ApartmentResult(false, null, ((Context) this.extra).getString(2131886094)));
                }
                break;
            }
        }
    }

/*
 * Loads and updates the signed-in user's apartment data from two sources: a backend HTTP API and
 * the Firebase Realtime Database. The API methods return a MutableLiveData right away and request
 * a forced ID-token refresh. The finished token task goes to a listener object, and the handlers
 * at the bottom then POST the token as JSON and enqueue an OkHttp call whose callback fills the
 * LiveData. The database methods read or write under the user's renter profile with single-value
 * listeners and report back through a Callback or Runnable. Each entry point first checks
 * getCurrentUser() and stops early when nobody is signed in.
 */
package com.TelleTor.TelleTor2.Home;

import app.callbacks.BaseApplication;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import app.interfaces.Callback;

import com.TelleTor.TelleTor2.R;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import app.callbacks.BaseApplication;
import firebase.database.FirebaseDatabaseUtils;
import app.listeners.AppLogger;
import io.sentry.android.core.SentryLogcatAdapter;
import app.account.remote.AccountRequestListener;
import app.account.remote.EmailUpdateListener;
import results.ApartmentResult;
import apartments.ApartmentStore;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.FirebaseUser;

/**
 * Service for managing apartments.
 */
public final class ApartmentService {

    /**
     * Package-private so that ApartmentsFetchListener logs under the same tag.
     */
    static final String TAG = "g";

    /**
     * Read anew on every call through getCurrentUser(), so a sign-out between calls is seen by the
     * next call.
     */
    private final FirebaseAuth firebaseAuth;

    public ApartmentService(FirebaseAuth firebaseAuth) {
        this.firebaseAuth = firebaseAuth;
    }

    /**
     * Fetches user's apartments from backend API
     */
    public MutableLiveData fetchApartments(Context context) {
        // Returned before any result exists; values may be set from callback threads, which is why
        // postValue is used rather than setValue.
        final MutableLiveData resultLiveData = new MutableLiveData<>();

        FirebaseUser currentUser = this.firebaseAuth.getCurrentUser();
        // With no user there is no token to send. An ApartmentResult with success false, no data
        // and the localized no-user message is posted, and the method stops.
        if (currentUser == null) {
            SentryLogcatAdapter.i(TAG, "[ApartmentService - fetchApartments()] ⚠️ No current user logged in");
            resultLiveData.postValue(new ApartmentResult(false, null, 
                context.getString(R.string.error_no_current_user)));
            return resultLiveData;
        }

        // getIdToken(true) forces a refresh instead of reusing a cached token. The listener
        // carries this service, the LiveData and the context so the result can be posted once the
        // token task finishes.
        currentUser.getIdToken(true).addOnCompleteListener(new AccountRequestListener(ApartmentService.this, resultLiveData, context, 1));
        return resultLiveData;
    }

    /**
     * Fetches apartments from Firebase
     */
    public void fetchApartmentsFromFirebase(final Callback callback) {
        FirebaseUser currentUser = this.firebaseAuth.getCurrentUser();
        if (currentUser == null) {
            SentryLogcatAdapter.d(TAG, "[ApartmentService - fetchApartmentsFromFirebase()] ⚠️ No current user logged in");
            // An empty list is passed instead of skipping the callback, so code waiting on it
            // still proceeds.
            callback.call(Collections.emptyList());
            return;
        }

        String userID = currentUser.getUid();
        SentryLogcatAdapter.d(TAG, "[ApartmentService - fetchApartmentsFromFirebase()] Fetching apartments from Firebase for user: " + userID);

        AppLogger databaseFunctions = new AppLogger();
        // Shared store instance; the fetch listener clears and refills it.
        ApartmentStore apartmentStore = ApartmentStore.getInstance();

        DatabaseReference ref = FirebaseDatabase.getInstance().getReference().C("allUsers").C("renterProfiles").C(userID).C("apartmentsRented");
        // The user ID travels with the listener only for its error report.
        ApartmentsFetchListener apartmentsFetchListener = 
            new ApartmentsFetchListener(ApartmentService.this, apartmentStore, databaseFunctions, callback, userID);
        // Single-value listener: it fires once with the current data and does not stay attached
        // for later changes.
        ref.addListenerForSingleValueEvent(apartmentsFetchListener);
    }

    /**
     * Fetches default apartment from Firebase
     */
    public void fetchDefaultApartment(ApartmentStore apartmentStore, Runnable callback) {
        FirebaseUser currentUser = this.firebaseAuth.getCurrentUser();
        if (currentUser == null) {
            SentryLogcatAdapter.d(TAG, "[ApartmentService - fetchDefaultApartment()] ⚠️ No current user logged in");
            // The Runnable still runs when nobody is signed in, so a chain waiting on it is not
            // left hanging. One example is the deferred list delivery from
            // ApartmentsFetchListener.
            callback.run();
            return;
        }

        FirebaseUser user = currentUser;
        String userID = user.getUid();
        SentryLogcatAdapter.d(TAG, "[ApartmentService - fetchDefaultApartment()] Fetching default property for user: " + userID);

        // DefaultApartmentListener is given both the store and the Runnable, so completion is left
        // to that listener.
        FirebaseDatabase.getInstance().getReference().C("allUsers").C("renterProfiles").C(userID).C("defaultProperty").addListenerForSingleValueEvent(new DefaultApartmentListener(ApartmentService.this, apartmentStore, callback));
    }

    /**
     * Fetches unit code details from backend API
     */
    public MutableLiveData fetchUnitCodeDetails(Context context, String unitCode) {
        final MutableLiveData resultLiveData = new MutableLiveData<>();

        FirebaseUser currentUser = this.firebaseAuth.getCurrentUser();
        if (currentUser == null) {
            SentryLogcatAdapter.i(TAG, "[ApartmentService - fetchUnitCodeDetails()] ⚠️ No current user logged in");
            resultLiveData.postValue(new ApartmentResult(false, null, 
                context.getString(R.string.error_no_current_user)));
            return resultLiveData;
        }

        // The unit code rides along in the listener so it can go into the request body once the
        // token is ready.
        currentUser.getIdToken(true).addOnCompleteListener(new EmailUpdateListener(ApartmentService.this, resultLiveData, context, unitCode, 1));
        return resultLiveData;
    }

    /**
     * Updates the default property
     */
    public void updateDefaultProperty(String propertyId) {
        FirebaseUser currentUser = this.firebaseAuth.getCurrentUser();
        if (currentUser == null) {
            SentryLogcatAdapter.d(TAG, "[ApartmentService - updateDefaultProperty()] ⚠️ No current user logged in");
            // There is no callback or return value here, so a missing user is only logged.
            return;
        }

        FirebaseUser user = currentUser;
        String userID = user.getUid();
        SentryLogcatAdapter.d(TAG, "[ApartmentService - updateDefaultProperty()] Updating default property to: " + propertyId);

        DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
        // The caller is never told the outcome of this write; it is seen only through the two
        // listeners attached here.
        ref.C("allUsers").C("renterProfiles").C(userID).C("defaultProperty").F(propertyId)
                .addOnSuccessListener(new VoidSuccessListener())
                .addOnFailureListener(new ExceptionFailureListener());
    }

    /**
     * Packs a request's JSON parameters and its URL into a new map under the keys parameters and
     * url, for error reporting.
     */
    final Map<String, Object> buildErrorMap(JSONObject json, String url) {
        Map<String, Object> map = new HashMap<>();
        map.put("parameters", json);
        map.put("url", url);
        return map;
    }

    /**
     * Logs a successful default property update
     */
    public static void defaultPropertyUpdated(Void aVoid) {
        SentryLogcatAdapter.d(TAG, "[ApartmentService - updateDefaultProperty()] ✅ Successfully updated default property");
    }

    /**
     * Besides logcat, the exception is sent through AppLogger together with a message entry
     * describing the operation.
     */
    public static void onDefaultPropertyUpdateFailure(Exception exception) {
        SentryLogcatAdapter.d(TAG, "[ApartmentService - updateDefaultProperty()] ❌ Failed to update default property", exception);
        Map<String, Object> map = new HashMap<>();
        map.put("message", "[ApartmentService - updateDefaultProperty()] Failed to update default property");
        new AppLogger().logExceptionWithData(exception, map);
    }

    // Receives the ID token task requested by fetchUnitCodeDetails()
    public static void onUnitCodeIdToken(ApartmentService service, MutableLiveData resultLiveData, Context context, String unitCode, Task task) {
        service.handleUnitCodeIdToken(resultLiveData, context, unitCode, task);
    }

    // Receives the ID token task requested by fetchApartments()
    public static void onApartmentsIdToken(ApartmentService service, MutableLiveData resultLiveData, Context context, Task task) {
        service.handleApartmentsIdToken(resultLiveData, context, task);
    }

    /**
     * Turns a finished token task into the apartments request. Each failure path here posts an
     * ApartmentResult with success false and then returns.
     */
    private void handleApartmentsIdToken(MutableLiveData resultLiveData, Context context, Task task) {
        if (!task.isSuccessful()) {
            SentryLogcatAdapter.i(TAG, "[ApartmentService - fetchApartments()] ❌ Failed to get ID token");
            resultLiveData.postValue(new ApartmentResult(false, null, context.getString(R.string.error_no_current_user)));
            return;
        }
        // The task is raw-typed. It is the getIdToken task, whose result is a GetTokenResult.
        GetTokenResult tokenResult = (GetTokenResult) task.getResult();
        if (tokenResult != null) {
            String idToken = tokenResult.getToken();
            // A null result or an empty token falls through to the "Invalid ID token" post at the
            // end of the method.
            if (FirebaseDatabaseUtils.isNotEmpty(idToken)) {
                Boolean environmentFlag = BaseApplication.DEBUG;
                JSONObject json = new JSONObject();
                try {
                    // Body sent: {"idToken": <token>}. On a JSONException the exception text
                    // itself becomes the posted error message.
                    json.put("idToken", idToken);
                } catch (JSONException e) {
                    new AppLogger().logException(e);
                    SentryLogcatAdapter.i(TAG, "[ApartmentService - fetchApartments()] ❌ JSONException: " + e.getMessage());
                    resultLiveData.postValue(new ApartmentResult(false, null, "JSONException: " + e.getMessage()));
                    return;
                }
                // A new OkHttpClient with a 60-second read timeout is built per call. enqueue runs
                // the POST asynchronously, so this method returns at once and
                // FetchApartmentsCallback receives the response.
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
                new OkHttpClient.Builder().readTimeout(60L, TimeUnit.SECONDS).build()
                        .newCall(new Request.Builder().url(BaseApplication.API_URL + "/properties-getApartmentsInfo")
                                .post(body).build())
                        .enqueue(new FetchApartmentsCallback(this, resultLiveData, context));
                // This return skips the invalid-token post below; without it the observer would
                // receive a failure after the request had already been sent.
                return;
            }
        }
        SentryLogcatAdapter.i(TAG, "[ApartmentService - fetchApartments()] ❌ Invalid ID token");
        resultLiveData.postValue(new ApartmentResult(false, null, context.getString(R.string.error_no_current_user)));
    }

    /**
     * Same flow as handleApartmentsIdToken, but for /properties-getUnitCodeDetails with unitCode
     * added to the body. Here a JSON error is reported together with the endpoint URL and posts
     * the localized no-user message rather than the exception text.
     */
    private void handleUnitCodeIdToken(MutableLiveData resultLiveData, Context context, String unitCode, Task task) {
        if (!task.isSuccessful()) {
            SentryLogcatAdapter.i(TAG, "[ApartmentService - fetchUnitCodeDetails()] ⚠️ Failed to get ID token");
            resultLiveData.postValue(new ApartmentResult(false, null, context.getString(R.string.error_no_current_user)));
            return;
        }
        GetTokenResult tokenResult = (GetTokenResult) task.getResult();
        if (tokenResult != null) {
            String idToken = tokenResult.getToken();
            if (FirebaseDatabaseUtils.isNotEmpty(idToken)) {
                Boolean environmentFlag = BaseApplication.DEBUG;
                JSONObject json = new JSONObject();
                try {
                    // Body sent: {"unitCode": <code>, "idToken": <token>}.
                    json.put("unitCode", unitCode);
                    json.put("idToken", idToken);
                } catch (JSONException e) {
                    SentryLogcatAdapter.e(TAG, "[ApartmentService - fetchUnitCodeDetails()] ❌ JSONException: " + e.getMessage());
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("url", BaseApplication.API_URL + "/properties-getUnitCodeDetails");
                    AppLogger.reportError(com.stripe.android.a_2.q("[ApartmentService - fetchUnitCodeDetails()] JSONException: ")
                            .append(e.getMessage()).toString(), map);
                    resultLiveData.postValue(new ApartmentResult(false, null, context.getString(R.string.error_no_current_user)));
                    return;
                }
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
                new OkHttpClient.Builder().readTimeout(60L, TimeUnit.SECONDS).build()
                        .newCall(new Request.Builder().url(BaseApplication.API_URL + "/properties-getUnitCodeDetails")
                                .post(body).build())
                        .enqueue(new UnitCodeDetailsCallback(this, json, BaseApplication.API_URL + "/properties-getUnitCodeDetails",
                                resultLiveData, context));
                return;
            }
        }
        SentryLogcatAdapter.i(TAG, "[ApartmentService - fetchUnitCodeDetails()] ⚠️ Invalid ID token");
        resultLiveData.postValue(new ApartmentResult(false, null, context.getString(R.string.error_no_current_user)));
    }

    /** Set from the enable_async_io flag when the screen-sharing SDK starts. */
    public static boolean enabled;
}

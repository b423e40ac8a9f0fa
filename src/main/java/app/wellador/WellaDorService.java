/*
 * Starts WellaDor subscription lookups and holds the static helpers that the listener and callback
 * share. fetchSubscriptionDetails returns a LiveData at once and checks for a signed-in user and
 * complete unit IDs. It then requests a refreshed ID token, whose completion drives
 * WellaDorCompleteListener and then WellaDorCallback, both posting into that same LiveData.
 */
package app.wellador;

import app.callbacks.BaseApplication;

import com.TelleTor.TelleTor2.Home.ApartmentInfo;

import results.ApartmentResult;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.auth.FirebaseAuth;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.firebase.auth.FirebaseUser;

public final class WellaDorService {

    public static final int defaultMode = 0;

    public final FirebaseAuth firebaseAuth;

    public WellaDorService(FirebaseAuth firebaseAuth) {
        this.firebaseAuth = firebaseAuth;
    }

    /**
     * Example: {"idToken":"t","unitID":"u"} is logged with parameters {"unitID":"u"}. The caller's
     * object keeps its token, because only a copy reparsed from toString() is edited. A null body
     * is stored as null parameters.
     */
    public static HashMap buildRequestMap(String apiUrl, JSONObject requestBody) {
        JSONObject parameters = requestBody;
        if (requestBody != null && requestBody.has("idToken")) {
            // The ID token is a credential and must not reach the error logs
            try {
                parameters = new JSONObject(requestBody.toString());
                parameters.remove("idToken");
            } catch (JSONException e) {
                // If the copy cannot be parsed, an empty object is logged, so the token still
                // stays out of the map.
                parameters = new JSONObject();
            }
        }
        HashMap requestMap = new HashMap();
        requestMap.put("parameters", parameters);
        requestMap.put("url", apiUrl);
        return requestMap;
    }

    /**
     * Reads the body's text once and leaves closing to the caller. Example: {"message":"Card
     * expired"} returns "Card expired", while {"error":"x"}, non-JSON text, a read error or a null
     * body all return the fallback.
     */
    public static String readErrorMessage(ResponseBody errorBody, String fallback) {
        if (errorBody != null) {
            try {
                final String errJson = errorBody.string();
                final JSONObject errObj = new JSONObject(errJson);
                if (errObj.has("message")) {
                    return errObj.getString("message");
                }
            } catch (Exception e) {
                // fallthrough
            }
        }
        return fallback;
    }

    /**
     * org.json's put with a null value removes the key, so a null ID would silently drop out of
     * the body.
     */
    public static JSONObject buildRequestBody(String idToken, ApartmentInfo unitInfo) throws JSONException {
        final JSONObject json = new JSONObject();
        json.put("idToken", idToken);
        json.put("ownerID", unitInfo.getOwnerID());
        json.put("propertyID", unitInfo.getPropertyID());
        json.put("unitID", unitInfo.getUnitID());
        return json;
    }

    /**
     * Returns the LiveData before any result exists, and early failures are posted to it as well.
     * LiveData keeps the latest value, so an observer added after the return still sees the
     * result. getIdToken(true) forces a fresh token rather than a cached one.
     */
    public final MutableLiveData fetchSubscriptionDetails(ApartmentInfo unitInfo, Context context) {
        final MutableLiveData resultLiveData = new MutableLiveData();

        final FirebaseUser currentUser = firebaseAuth.getCurrentUser();
        if (currentUser == null) {
            SentryLogcatAdapter.i("c", "[WellaDorService - fetchWellaDorSubscriptionDetails()] \u26a0\ufe0f No current user logged in");
            resultLiveData.postValue(new ApartmentResult(false, null, context.getString(2131886094)));
            return resultLiveData;
        }

        if (unitInfo.getOwnerID() == null || unitInfo.getPropertyID() == null || unitInfo.getUnitID() == null) {
            SentryLogcatAdapter.i("c", "[WellaDorService - fetchWellaDorSubscriptionDetails()] \u26a0\ufe0f Missing ownerID, propertyID, or unitID");
            resultLiveData.postValue(new ApartmentResult(false, null, context.getString(2131886094)));
            return resultLiveData;
        }

        Boolean debugMode = BaseApplication.DEBUG;
        // The token task's completion continues in WellaDorCompleteListener with operation 0.
        currentUser.getIdToken(true)
                .addOnCompleteListener(new WellaDorCompleteListener(this, resultLiveData, context, unitInfo, 0));

        return resultLiveData;
    }

}

package com.TelleTor.TelleTor2.Home;

import app.listeners.AppLogger;

import io.intercom.android.sdk.Intercom;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for handling the response from the platform identity creation API.
 * This callback is triggered when the API call to create a platform identity is successful or fails.
 * It parses the response and passes the user_hash to Intercom if available.
 * If the response is empty or invalid, it reports an error.
 */
public final class PlatformIdentityCallback implements Callback {

    final IdTokenSuccessListener outer;

    public PlatformIdentityCallback(IdTokenSuccessListener outer) {
        this.outer = outer;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A network failure is only logged, so registerIntercomUser is not called.
        this.outer.hashListener.homeScreen.databaseFunctions.logException(e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            // string() consumes the body, so it is read once into responseString.
            String responseString = response.body().string();
            // An empty body is reported and stops processing; Intercom gets no hash.
            if (responseString.isEmpty()) {
                new AppLogger().reportError("createPlatformIdentity - Empty body returned", null);
                return;
            }

            JSONObject jsonObject = new JSONObject(responseString);
            if (jsonObject.has("user_hash")) {
                String user_hash = jsonObject.getString("user_hash");
                Intercom.client().setUserHash(user_hash);
                // Registration runs only after the hash is set, and not at all when user_hash is
                // absent.
                this.outer.hashListener.homeScreen.registerIntercomUser();
            }
        } catch (IOException e) {
            e.printStackTrace();
            new AppLogger().logException(e);
        } catch (JSONException e2) {
            e2.printStackTrace();
            new AppLogger().logException(e2);
        }
    }
}

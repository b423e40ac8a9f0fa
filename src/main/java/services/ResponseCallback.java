package services;

import org.json.JSONObject;

/** Receives the answer of a backend request; onError gets the message to show and any error data. */
public interface ResponseCallback {
    void onError(String message, JSONObject data);
}

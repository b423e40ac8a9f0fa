package handlers;

import app.callbacks2.CallbackDispatcher;
import app.listeners.AppLogger;
import app.network.callbacks.LinkTokenTaskListener;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs on the UI thread with the answer the network thread received. Kind 14: the Plaid link token
 * a LinkTokenTaskListener asked for goes to its result handler, null when there is none.
 */
public final class ResponseHandler implements Runnable {
    public final int kind;
    public final Object owner;
    public final Response response;

    public ResponseHandler(int kind, Object owner, Response response) {
        this.kind = kind;
        this.owner = owner;
        this.response = response;
    }

    @Override
    public final void run() {
        LinkTokenTaskListener listener = (LinkTokenTaskListener) ((CallbackDispatcher) owner).target;
        String linkToken = null;
        if (response.isSuccessful()) {
            try {
                linkToken = new JSONObject(response.body().string()).getString("link_token");
            } catch (IOException | JSONException e) {
                AppLogger.logException(e);
            }
        } else {
            response.close();
        }
        listener.resultHandler.call(linkToken);
    }
}

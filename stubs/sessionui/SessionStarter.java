// Stands in for the QuararaIO SDK's session starter (the SDK is not served): passes the start's result
// on to the screen's callback.
package sessionui;

import android.app.Activity;

import io.quarara.SessionCallback;

public class SessionStarter implements SessionCallback {
    public final Activity activity;
    public final SessionCallback callback;

    public SessionStarter(Activity activity, SessionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onResult(Error error, Object raw) {
        callback.onResult(error, raw);
    }
}

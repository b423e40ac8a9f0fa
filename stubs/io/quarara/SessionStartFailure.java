// Stands in for the QuararaIO SDK's posted start failure (the SDK is not served): hands the error to the
// starter's callback.
package io.quarara;

import app.quarara.QuararaSdk;
import sessionui.SessionStarter;

public class SessionStartFailure implements Runnable {
    public final QuararaSdk sdk;
    public final SessionStarter starter;
    public final Error error;

    public SessionStartFailure(QuararaSdk sdk, SessionStarter starter, Error error) {
        this.sdk = sdk;
        this.starter = starter;
        this.error = error;
    }

    @Override
    public void run() {
        starter.onResult(error, null);
    }
}

// Stands in for the QuararaIO SDK's session-created callback (the SDK is not served): a failed request
// clears the SDK's session and reaches the starter; a created one is handed on.
package callbacks;

import app.quarara.QuararaSdk;
import app.quarara.ResultCallback;
import io.quarara.QuararaSession;
import sessionui.SessionStarter;

public class SessionCreatedCallback implements ResultCallback {
    public final QuararaSdk sdk;
    public final SessionStarter starter;
    public final QuararaSession session;
    public final int kind;

    public SessionCreatedCallback(QuararaSdk sdk, SessionStarter starter, QuararaSession session, int kind) {
        this.sdk = sdk;
        this.starter = starter;
        this.session = session;
        this.kind = kind;
    }

    @Override
    public void onResult(Error error, Object raw) {
        if (error != null) {
            synchronized (sdk) {
                if (sdk.currentSession() == session) {
                    sdk.setSession(null);
                }
            }
            starter.onResult(error, null);
        } else {
            starter.onResult(null, session);
        }
    }
}

// Stands in for the QuararaIO SDK's session screen observer (the SDK is not served): shows the session's
// state on the screen and closes it when the session ends.
package sessionui;

import io.quarara.QuararaSession;
import io.quarara.ui.QuararaActivity;

public class SessionActivityObserver implements QuararaSession.SessionListener {
    public final QuararaActivity activity;

    public SessionActivityObserver(QuararaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSessionChanged(QuararaSession session) {
        activity.remoteControl = session.isActive();
        activity.showSessionState(session);
    }

    @Override
    public void onSessionEnded(QuararaSession session) {
        activity.finish();
    }
}

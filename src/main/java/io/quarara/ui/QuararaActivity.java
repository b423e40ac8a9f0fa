/*
 * Hosts one of three fragments (waiting, active or error) in a single container to reflect the
 * SDK's current session. onResume subscribes an observer to the current session and, when there is
 * no session or it has ended, starts a new one while holding the SDK object's lock; onPause drops
 * the subscription. The observedSession and sessionObserver pair records the one live subscription
 * so stopObserving can undo it. The end-session button ends the session, then finishes or shows
 * the error fragment.
 */
package io.quarara.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.TelleTor.TelleTor2.R;
import com.heapanalytics.android.internal.HeapInternal;

import callbacks.SessionCreatedCallback;

import sessionui.ActiveSessionFragment;
import sessionui.ErrorFragment;
import sessionui.SessionActivityObserver;
import sessionui.SessionStarter;
import sessionui.WaitingFragment;

import app.quarara.QuararaSdk;
import io.quarara.QuararaSession;
import io.quarara.SessionCallback;
import io.quarara.SessionRequestBody;
import io.quarara.SessionStartFailure;

public class QuararaActivity extends Activity {
    /**
     * Each fragment is created once per activity instance and reused on every swap.
     */
    public final WaitingFragment waitingFragment = new WaitingFragment();
    public final ActiveSessionFragment activeFragment = new ActiveSessionFragment();
    public final ErrorFragment errorFragment = new ErrorFragment();
    /**
     * Copies session.isActive() on resume and again when a new session arrives through the
     * callback.
     */
    public boolean remoteControl = false;
    private QuararaSession observedSession;
    private SessionActivityObserver sessionObserver;

    /**
     * Does nothing without a current session; the activity finishes only when ending succeeds.
     */
    public void endSessionClicked(View view) {
        QuararaSession session = QuararaSdk.instance.currentSession();
        if (session != null) {
            session.end(new SessionCallback() {
                @Override
                public void onResult(Error error, Object o) {
                    QuararaSession session = (QuararaSession) o;
                    if (error != null) {
                        showError(error);
                    } else {
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        HeapInternal.autoInit(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quarara);
    }

    @Override
    public void onPause() {
        super.onPause();
        stopObserving();
    }

    /**
     * Listener and both fields are cleared together; a second call does nothing because
     * observedSession is then null.
     */
    private void stopObserving() {
        if (observedSession != null) {
            observedSession.listeners.remove(sessionObserver);
            observedSession = null;
            sessionObserver = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        final QuararaSdk sessionManager = QuararaSdk.instance;
        final QuararaSession session = sessionManager.currentSession();

        // If any active session, subscribe to changes
        if (session != null) {
            remoteControl = session.isActive();
            // Unsubscribing first keeps repeated resumes from leaving earlier observers registered
            // on the session.
            stopObserving();
            SessionActivityObserver observer =
                    new SessionActivityObserver(this);
            session.listeners.add(observer);
            observedSession = session;
            sessionObserver = observer;
            // Called by hand so the screen reflects the current state at once instead of waiting
            // for the next change.
            observer.onSessionChanged(session);
        }

        // If we don't have a session or it has ended, start a new one
        if (session == null || session.isEnded()) {
            // An error shows the error fragment, yet a non-null session is still subscribed,
            // replacing any earlier subscription.
            SessionCallback callback = new SessionCallback() {
                @Override
                public void onResult(Error error, Object anonymousObj) {
                    QuararaSession session = (QuararaSession) anonymousObj;
                    if (error != null) {
                        showError(error);
                    }
                    if (session != null) {
                        remoteControl = session.isActive();
                        stopObserving();
                        observedSession = session;
                        sessionObserver = new SessionActivityObserver(QuararaActivity.this);
                        session.subscribe(sessionObserver);
                    }
                }
            };
            SessionStarter starter = new SessionStarter(this, callback);
            // The started check, the busy check and setSession run under the SDK object's lock, as
            // one step for any code locking the same object.
            synchronized (sessionManager) {
                if (!sessionManager.started) {
                    Error error = new Error("start() must be called before creating a session");
                    // Failures are posted to the handler, so the starter hears of them later and
                    // outside this lock.
                    sessionManager.handler.post(new SessionStartFailure(sessionManager, starter, error));
                } else {
                    QuararaSession current = sessionManager.currentSession();
                    if (current != null && (current.isAuthorizing() || current.isActive())) {
                        Error error = new Error("Already in a session");
                        sessionManager.handler.post(new SessionStartFailure(sessionManager, starter, error));
                    } else {
                        QuararaSession newSession = new QuararaSession();
                        newSession.request("POST", new SessionRequestBody(sessionManager),
                                new SessionCreatedCallback(sessionManager, starter, newSession, 6));
                        sessionManager.setSession(newSession);
                    }
                }
            }
        }

        // Uses the session read at the top of onResume, so after a new start it is shown as null,
        // which gives the waiting fragment.
        showSessionState(session);
    }

    public void showSessionState(QuararaSession session) {
        // A null or pending session shows the waiting fragment; an active one shows the active
        // fragment; any other state leaves the current fragment in place.
        if (session == null || "pending".equals(session.state())) {
            showFragment(waitingFragment);
            if (session != null) {
                waitingFragment.code = session.code();
                waitingFragment.alpha = 1.0F;
                // The transaction from showFragment is committed, not run immediately, so render
                // gets whatever view the fragment has at this moment.
                waitingFragment.render(waitingFragment.getView());
            }
        } else if (session.isActive()) {
            showFragment(activeFragment);
        }
    }

    public void showError(Error error) {
        error.getMessage();
        showFragment(errorFragment);
    }

    public void showFragment(Fragment fragment) {
        // No transaction is started on an activity that is finishing, destroyed or being
        // recreated.
        if (isFinishing()) {
            return;
        }
        if (isDestroyed()) {
            return;
        }
        if (isChangingConfigurations()) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.quarara_fragment_container, fragment);
        // Allowing state loss lets a swap requested from a callback after state was saved still go
        // through instead of throwing.
        transaction.commitAllowingStateLoss();
    }
}

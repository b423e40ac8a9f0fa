/*
 * Runs one session lifecycle step chosen by type. Type 0 reports the current screen, type 1
 * detaches the session from process lifecycle events and drops its handler, and any other type
 * attaches it unless the session is already closed.
 */
package app.quarara;

import androidx.lifecycle.ProcessLifecycleOwner;

public final class SessionTask implements Runnable {
  public final int type;
  public final ListenerRegistry session;

  public SessionTask(ListenerRegistry session, int type) {
    this.type=type;
    this.session=session;
  }

  @Override
  public final void run() {
    switch(type) {
      case 0: {
        ListenerRegistry session2 = session;
        session2.getClass();
        // The screen is reported as active only when there is a current activity, and as
        // background when there is none.
        session2.sendEvent(new EventMap(ActivityTracker.getCurrentActivity(), ActivityTracker.getCurrentActivity() != null));
        return;
      }
      case 1: {
        ListenerRegistry session2 = session;
        session2.getClass();
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(session2);
        session2.handler = null;
        return;
      }
      default: 
        // A closed session is never attached again.
        if(session.closed) {
          return;
        }
        ProcessLifecycleOwner.get().getLifecycle().addObserver(session);
        return;
      } 
  }
}

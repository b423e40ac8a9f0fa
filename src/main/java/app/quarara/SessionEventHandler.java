/*
 * Routes incoming session data by type. Type 0 posts a task on the session's handler, and types 1
 * to 4 parse the data into a drawing, laser, agent or key event and forward it to the session. Any
 * other type echoes an alive event and refreshes the keep-alive timer.
 */
package app.quarara;

import android.os.Handler;

import app.quarara.lifecycle.TaskRunner;

import java.util.HashMap;

public final class SessionEventHandler implements DataCallback {
  public final int type;
  public final ListenerRegistry session;
  public final CallController connection;

  public SessionEventHandler(ListenerRegistry session, CallController connection, int type) {
    this.type=type;
    this.session=session;
    this.connection=connection;
  }

  @Override
  public final void onData(HashMap data) {
    switch(type) {
      case 0: {
        Handler handler = session.handler;
        // If the session has no handler, the data is dropped.
        if(handler != null) 
          handler.post(new TaskRunner(19, connection, data)); 
        return;
      }
      case 1: {
        CallController connection = this.connection;
        ListenerRegistry session = this.session;
        session.getClass();
        try {
          session.handleRemoteEvent(connection, new ImageAnnotation(data));
        } 
        catch(SelectorException e) {
          io.sentry.android.core.SentryLogcatAdapter.w("QuararaIO", "Error parsing drawing event: " + e.getMessage());
        } 
        return;
      }
      case 2: {
        CallController connection = this.connection;
        ListenerRegistry session = this.session;
        session.getClass();
        try {
          session.handleRemoteEvent(connection, new LaserEvent(data));
        } 
        catch(SelectorException e) {
          io.sentry.android.core.SentryLogcatAdapter.w("QuararaIO", "Error parsing laser event: " + e.getMessage());
        } 
        return;
      }
      case 3: {
        CallController connection = this.connection;
        ListenerRegistry session = this.session;
        session.getClass();
        try {
          session.handleRemoteEvent(connection, new AgentEvent(data));
        } 
        catch(SelectorException e) {
          io.sentry.android.core.SentryLogcatAdapter.w("QuararaIO", "Error parsing touch event: " + e.getMessage());
        } 
        return;
      }
      case 4: {
        CallController connection = this.connection;
        ListenerRegistry session = this.session;
        session.getClass();
        try {
          session.handleRemoteEvent(connection, new KeyEventMessage(data));
        } 
        catch(SelectorException e) {
          io.sentry.android.core.SentryLogcatAdapter.w("QuararaIO", "Error parsing keypress event: " + e.getMessage());
        } 
        return;
      }
      default: {
        ListenerRegistry session = this.session;
        session.getClass();
        // The alive payload is sent back as an EventMap copy, which adds no timestamp.
        session.sendEvent(new EventMap("alive", data));
        KeepAliveTimer keepAlive = this.connection.keepAlive;
        keepAlive.getClass();
        // Recording the time before running the timeout check means the check sees this message as
        // the most recent sign of life.
        keepAlive.lastAliveAt = System.currentTimeMillis();
        ((TimeoutCheck) keepAlive.timeoutTask).run();
        return;
      }
    } 
  }
}

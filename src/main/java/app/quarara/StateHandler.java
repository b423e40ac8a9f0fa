/*
 * Handles data in one of two ways chosen by type. Type 0 forwards the data as an alive message
 * over an AliveSender's channel. Any other type stops every video encoder of a session and then
 * reports its current screen.
 */
package app.quarara;

import android.util.SparseArray;

import java.io.IOException;
import java.util.HashMap;

public final class StateHandler implements DataCallback {
  public final int type;
  public final Object target;

  public StateHandler(Object object, int type) {
    this.type=type;
    this.target=object;
  }

  @Override
  public final void onData(HashMap data) {
    switch(type) {
      case 0: 
        AliveSender aliveSender = (AliveSender)target;
        aliveSender.getClass();
        try {
          aliveSender.channel.send("alive", data);
          return;
        } 
        catch(IOException e) {
          // A failed send is logged and dropped; the caller is not told.
          io.sentry.android.core.SentryLogcatAdapter.w("QuararaIO", "Failed to send alive message");
          return;
        } 
      default: 
        // Every encoder in the SparseArray is stopped before the screen event is sent.
        for(int i = 0; i < ((ListenerRegistry)target).encoders.size(); ++i) 
          ((VideoEncoder)((ListenerRegistry)target).encoders.valueAt(i)).stop();
        ListenerRegistry session = (ListenerRegistry)target;
        session.sendEvent(new EventMap(ActivityTracker.getCurrentActivity(), ActivityTracker.getCurrentActivity() == null ? false : true));
      }
  }
}

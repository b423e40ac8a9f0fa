// Stands in for the QuararaIO screen-sharing SDK's live session controller (the SDK is not served): holds
// the handler, encoders and closed flag its tasks read; events it is asked to send are kept, not sent,
// as this stand-in never connects (the SDK is never licensed here).
package app.quarara;

import android.os.Handler;
import android.util.SparseArray;

import androidx.lifecycle.DefaultLifecycleObserver;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistry implements DefaultLifecycleObserver {
    public Handler handler;
    public boolean closed;
    /** The session's encoders (VideoEncoder) by display id. */
    public final SparseArray<Object> encoders = new SparseArray<>();
    public final List<EventMap> sent = new ArrayList<>();

    public final List<Object> remoteEvents = new ArrayList<>();

    /** A message from the agent; kept, as nothing is drawn or replayed here. */
    public void handleRemoteEvent(CallController connection, app.quarara.messages.ControlMessage message) {
        remoteEvents.add(message);
    }

    public void sendEvent(EventMap event) {
        sent.add(event);
    }
}

package app.quarara;

import java.util.ArrayList;
import java.util.Iterator;

import app.quarara.lifecycle.TaskRunner;

public final class RequestTask implements Runnable {

    public final int kind;
    public final CallController session;

    public RequestTask(CallController session, int kind) {
        this.kind = kind;
        this.session = session;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                CallController session = this.session;

                // Iterates over a copy, so listeners may change session.listeners during the loop
                // without a ConcurrentModificationException.
                ArrayList<StrokeListener> listeners = new ArrayList(session.listeners);
                Iterator iterator = listeners.iterator();

                while (iterator.hasNext()) {
                    StrokeListener stroke = (StrokeListener) iterator.next();
                    if (stroke instanceof ConnectionListener) {
                        ConnectionListener conn = (ConnectionListener) stroke;
                        // Blocks until the main thread has run the task, so the connection
                        // listeners are handled one at a time.
                        MainThread.runOnMainThreadBlocking(new TaskRunner(18, session, conn));
                    }

                }
                break;
            }

            default:
                // Every kind other than 0 sends a GET with no body.
                this.session.request("GET", null, null);

        }
    }
}

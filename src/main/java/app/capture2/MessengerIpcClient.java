package app.capture2;

import android.util.SparseArray;

/** Sends requests to the messaging service and keeps those still waiting for an answer. */
public class MessengerIpcClient {
    /** 2 is connected; 3 is unbinding once idle. */
    public int state;
    public final SparseArray<MessengerRequest> pendingRequests = new SparseArray<>();

    public synchronized void checkIdle() {
        if (state == 2 && pendingRequests.size() == 0) {
            state = 3;
        }
    }
}

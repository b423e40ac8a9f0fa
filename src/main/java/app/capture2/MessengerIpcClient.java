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

    /** The session whose requests this client sends. */
    public Object owner;

    public MessengerIpcClient() {
    }

    public MessengerIpcClient(Object owner) {
        this.owner = owner;
    }

    /** Queues the request; false once the client is unbinding or has failed, so the caller opens a new one. */
    public synchronized boolean offer(MessengerRequest request) {
        if (state == 3 || state == 4) {
            return false;
        }
        pendingRequests.put(request.requestId, request);
        return true;
    }

    /** The bound service's messenger once connected. */
    public ipc.IpcMessenger service;

    /** Ends the connection: state 4, every waiting request fails with the message. */
    public synchronized void fail(int code, String message) {
        state = 4;
        for (int i = 0; i < pendingRequests.size(); i++) {
            pendingRequests.valueAt(i).fail(new com.google.android.gms.cloudmessaging.zzs(message, null));
        }
        pendingRequests.clear();
    }
}

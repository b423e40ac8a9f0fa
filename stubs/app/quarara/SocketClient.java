// Stands in for the screen-sharing SDK's web socket client (the SDK is not served): opens the socket from its
// request factory, keeps the connection state and and the latency figures of sent frames.
package app.quarara;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.OkHttpClient;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public final class SocketClient {
    /** Send and acknowledgement figures of the frames sent over the socket. */
    public static final class LatencyTracker {
        public long sentCount;
        public long ackedCount;
        public long lastSentTime;
        public float averageLatency;
    }

    public final Object lock = new Object();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final HashSet<Runnable> pendingRequests = new HashSet<>();
    public final AtomicLong ackCounter = new AtomicLong();
    public final LatencyTracker latencyTracker = new LatencyTracker();
    public final RequestFactory requestFactory;
    public final WebSocketListener listener;
    private final OkHttpClient httpClient = new OkHttpClient();
    public WebSocket socket;
    public Timer reconnectTimer;
    public boolean connected;
    public int reconnectAttempts;

    public SocketClient(RequestFactory requestFactory, WebSocketListener listener) {
        this.requestFactory = requestFactory;
        this.listener = listener;
    }

    public WebSocket createSocket(RequestFactory factory) {
        return httpClient.newWebSocket(factory.create(), listener);
    }
}

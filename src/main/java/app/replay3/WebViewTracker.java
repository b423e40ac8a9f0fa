/*
 * Sets up process-wide WebView tracking state once, when the class loads. It builds three values
 * through b8.e_2.N from Modules entries, and a messaging q_2 client wired to a FilterChain over
 * ViewRegistry.defaultDispatcher. It also creates a WeakHashMap of tracked views and two Handlers,
 * one on the main looper and one on a dedicated background thread. initialized and
 * analyticsRecorder are not set here and keep their defaults.
 */
package app.replay3;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import app.filters.FilterChain;
import app.providers.ProviderLambda;
import app.recorder.AnalyticsRecorder;

import java.util.WeakHashMap;

public final class WebViewTracker {
    public static final WebViewTracker INSTANCE = new WebViewTracker();
    public static final Nd.l_2 lazyDefaults;
    public static final com.google.firebase.messaging.q_2 messagingClient;

    public static boolean initialized;
    public static final Nd.l_2 lazyAlternateDefaults;
    public static final WeakHashMap trackedViews;
    public static final Handler mainHandler;
    public static AnalyticsRecorder analyticsRecorder;
    public static final Nd.l_2 lazyWorkerDefaults;
    public static final Handler backgroundHandler;

    static {
        lazyDefaults = b8.e_2.N(Modules.WEBVIEW_INJECTION_MANAGER);
        ViewFilter filter = ViewRegistry.defaultDispatcher;
        FilterChain filterChain = new FilterChain(filter);
        com.google.firebase.messaging.q_2 client = new com.google.firebase.messaging.q_2();
        client.a = filterChain;
        // b is built from the client object itself through a ProviderLambda with code 26, after a
        // has been assigned and before the client is stored in messagingClient.
        client.b = b8.e_2.N(new ProviderLambda(client, 26));
        messagingClient = client;
        lazyAlternateDefaults = b8.e_2.N(Modules.STATE_PROVIDER);
        // Weak keys let a tracked view be garbage-collected once nothing else holds it, and its
        // entry then disappears.
        trackedViews = new WeakHashMap<>();
        // Work posted here runs on the Android main thread, whichever thread posts it.
        mainHandler = new Handler(Looper.getMainLooper());
        lazyWorkerDefaults = b8.e_2.N(Modules.SESSION_STORE);
        // The thread has to be started before getLooper, which returns null for a thread that is
        // not running. It is never quit here, so the background looper lasts as long as the
        // process.
        HandlerThread hThread = new HandlerThread("WebViewTrackingManager");
        hThread.start();
        backgroundHandler = new Handler(hThread.getLooper());
    }
}

// Stands in for the QuararaIO screen-sharing SDK's entry object (the SDK is not served): holds the
// state its start task (SdkTask) reads. No license is set here, so that task does not start sharing.
package app.quarara;

public final class QuararaSdk {
    public static final QuararaSdk instance = new QuararaSdk();
    public static final QuararaSdk shared = instance;
    public static final QuararaSdk sharedInstance = instance;

    public volatile boolean startRequested;
    public boolean started;
    public String license;
    public boolean registrationEnabled;

    /** Marks that the app asked to start; the start work itself is SdkTask kind 1, which the caller posts. */
    public void start() {
        startRequested = true;
    }

    /** The controller of the call in progress; null, as this stand-in never starts sharing. */
    public CallController controller;

    public CallController getController() {
        return controller;
    }

    /** The registered device; null, as this stand-in never registers one. */
    public QuararaDevice device;

    /** Holds what the SDK registered for the app; release() drops it. */
    public static final class Registry {
        public boolean released;

        public void release() {
            released = true;
        }
    }

    public Registry registry;
    /** The SDK's current sharing session; null until one is created. */
    public io.quarara.QuararaSession session;
    /** Main-thread handler the SDK posts its callbacks to. */
    public final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());

    /** A push for the SDK carries its session code. */
    public static boolean isQuararaNotification(java.util.Map<?, ?> data) {
        return data != null && data.containsKey("cobrowseio-code");
    }

    /** Starting a session from a code needs a licence, which is never set here: the callback hears so. */
    public void handleCode(String code, ResultCallback callback) {
        handler.post(() -> callback.onResult(new Error("You must set a license before calling start(...)"), null));
    }

    public io.quarara.QuararaSession currentSession() {
        return session;
    }

    public void setSession(io.quarara.QuararaSession session) {
        this.session = session;
    }

    public AliveSender aliveSender;
    /** Settings handed to the keep-alive sender: the license. */
    public String getConfig() {
        return license;
    }

    public Registry getRegistry() {
        return registry;
    }
}

// Stands in for the QuararaIO screen-sharing SDK's entry object (the SDK is not served): holds the
// state its start task (SdkTask) reads. No license is set here, so that task does not start sharing.
package app.quarara;

public final class QuararaSdk {
    public static final QuararaSdk instance = new QuararaSdk();
    public static final QuararaSdk shared = instance;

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

    /** A sharing session; end() closes it. */
    public static final class Session {
        public boolean ended;

        public void end() {
            ended = true;
        }
    }

    public Registry registry;
    public Session session;
    public AliveSender aliveSender;
    /** Settings handed to the keep-alive sender: the license. */
    public String getConfig() {
        return license;
    }

    public Registry getRegistry() {
        return registry;
    }
}

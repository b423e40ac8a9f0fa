// Stands in for Firebase Auth's reCAPTCHA Enterprise initialization state (firebase-auth is not served).
package app.callbacks;

import java.util.concurrent.Callable;

public final class RecaptchaState {
    public static RecaptchaState instance;

    public final int kind;
    public volatile boolean isInitializeComplete;

    public RecaptchaState(int kind) {
        this.kind = kind;
    }

    // As the Realtime Database's runner: runs a read in one step and gives back its result.
    public Object execute(Callable task) {
        try {
            return task.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}

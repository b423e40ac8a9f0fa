// Stands in for Firebase Auth's reCAPTCHA Enterprise initialization state (firebase-auth is not served).
package app.callbacks;

public final class RecaptchaState {
    public static RecaptchaState instance;

    public final int kind;
    public volatile boolean isInitializeComplete;

    public RecaptchaState(int kind) {
        this.kind = kind;
    }
}

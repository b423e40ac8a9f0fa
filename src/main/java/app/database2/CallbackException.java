/*
 * Wraps a failure from a numbered callback in an unchecked exception that keeps the callback id
 * alongside the cause returned by getCause.
 */
package app.database2;

public final class CallbackException extends RuntimeException {
    public final int callbackId;
    public final Throwable cause;

    public CallbackException(int callbackId, Throwable cause) {
        super(cause);
        this.callbackId = callbackId;
        this.cause = cause;
    }

    @Override // java.lang.Throwable
    public final Throwable getCause() {
        return this.cause;
    }
}

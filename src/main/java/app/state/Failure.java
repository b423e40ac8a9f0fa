package app.state;

/** Final case class used to represent a failure result. */
public final class Failure extends Result {

    /** Throwable that represents the failure scenario. */
    public final Throwable error;

    /**
     * The error is stored exactly as passed; null is not rejected here.
     */
    public Failure(Throwable error) {
        this.error = error;
    }
}

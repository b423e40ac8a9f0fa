package app.state;

/** Final case class that wraps a single `Result` instance. */
public final class Wrapper extends Outcome {

    /** The wrapped result. */
    public final Result result;

    /**
     * Holds exactly one Result, fixed for the life of the wrapper.
     */
    public Wrapper(Result result) {
        this.result = result;
    }
}

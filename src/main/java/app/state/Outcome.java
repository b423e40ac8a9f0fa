package app.state;

/** The outcome that Wrapper is: it wraps a Result. */
public abstract class Outcome {
}

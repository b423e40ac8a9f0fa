package app.state;

/** The kinds of result Failure and ValueIndex are: a failure or a value with its index. */
public abstract class Result {
}

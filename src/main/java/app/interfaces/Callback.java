package app.interfaces;

/** Receives one result when the work it was handed to finishes. */
public interface Callback<T> {
    void call(T value);
}

package dialogs;

/**
 * The screen that asked the backend for the application PDF; the answer is shown on it.
 */
public interface DefaultActionCallable {
}

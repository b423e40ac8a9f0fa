package app.quarara;

/**
 * Callbacks bracketing a stroke, each given the CallController involved.
 */
public interface StrokeListener {
    void onStrokeStart(CallController controller);

    void onStrokeEnd(CallController controller);
}

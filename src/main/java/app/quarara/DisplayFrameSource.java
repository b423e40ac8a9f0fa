package app.quarara;

import android.view.Display;

import app.callbacks.TraceHeaderHolder;

// Source of frames captured from a display.
public interface DisplayFrameSource {   
    // Can this capture session render now.
    boolean canCapture(final Display display);

    // Capture a frame from the display.
    TraceHeaderHolder captureFrame(
        final Display display
    );

    /**
     * FrameLoop sends a fresh configuration through updateScale on every render, before capturing.
     */
    void setConfig(
        final ViewportConfig config
    );

    void startCapture(final Display display);

    /**
     * FrameLoop calls this when it stops, before dropping its reference to the source.
     */
    void stopCapture(final Display display);
}

package app.quarara;

import android.view.Display;

import app.callbacks.TraceHeaderHolder;

// Receiver of frames captured from a display.
public interface DisplayFrameSink {   
    // Can the sink currently receive a frame.
    boolean isAvailable(final Display display);

    // Hand over a newly captured frame.
    void submitFrame(
        final Display display,
        final TraceHeaderHolder frame
    );
}

package app.quarara;

import android.app.Application;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Trace;
import android.util.DisplayMetrics;
import android.view.Display;

import app.callbacks.TraceHeaderHolder;
import app.quarara.lifecycle.FrameRunnable;

/**
 * Main rendering loop for encoding and producing frames onscreen.
 */
public final class FrameLoop {
    /** Reference to shared display session handler. */
    public final Handler handler;

    /** Parent component that receives the frames. */
    public final ViewRegistry host;

    /** Display interface to query metrics from. */
    public final Display display;

    /** Current task for drawing the next frame. */
    public FrameRunnable frameTask;

    /** Most recent frame. */
    public TraceHeaderHolder lastFrame;
    
    // Current task for capturing frames from any available source.
    public DisplayFrameSource frameSource;

    /**
     * Set a reference to a host object delegate.
     * @param display Display interface to query metrics from
     * @param host Parent component that receives the frames
     */
    public FrameLoop(final Display display, final ViewRegistry host) {
        super();
        // The handler is bound to the main looper, so every rendered frame runs on the UI thread
        // whichever thread built the loop.
        this.handler =  new Handler(Looper.getMainLooper());
        this.display = display;
        this.host = host;
    }
    
    /**
     * Invoke the runnable to render the next frame, scheduling the next execution.
     */
    public synchronized void renderFrame() {
        // Exit early if the task was stopped.
        if (this.frameTask == null) return;

        // Schedule another delayed execution back on the same frame loop handler with a fixed interval.
        this.handler.postDelayed(this.frameTask, 100);

        // The timer starts before updateScale, so the total includes the scale update.
        final FrameTimer totalTask = FrameLoopStats.startTimer("FrameLoop: Total loop time");

        this.updateScale();

        // Capture frame.
        TraceHeaderHolder frame = this.lastFrame;

        final Display display = this.display;
        final DisplayFrameSource frameSource = this.frameSource;
        
        if (frameSource != null) {
            // A new frame is captured when there is none yet or the source reports it can capture.
            // Otherwise lastFrame is reused and delivered again.
            if (frame == null || frameSource.canCapture(display)) {
                final ViewRegistry host = this.host;
                // If the host cannot take a frame, the frame becomes null, which triggers the
                // quick retry below.
                if (host.isAvailable(display)) {
                    Trace.beginSection("New Frame");
                    frame = frameSource.captureFrame(display);
                    Trace.endSection();
                    // A newly captured frame goes to both submitFrame and deliverFrame, while a
                    // reused frame only goes to deliverFrame.
                    host.submitFrame(display, frame);
                } else { // Just skip this frame on failure.
                    frame = null;
                }
            }
        } else {
            // With no source the loop does not stop; it keeps retrying every 15 ms until stop is
            // called.
            frame = null;
        }

        if (frame == null) {
            // This removes the 100 ms repost queued above and replaces it with a 15 ms one, so a
            // missed frame is retried sooner.
            this.handler.removeCallbacks(this.frameTask);
            this.handler.postDelayed(this.frameTask, 15);
        } else {
            this.lastFrame = frame;

            // Deliver the frame to the host.
            this.host.deliverFrame(this.display, frame);

            // Duration and logging.
            FrameLoopStats.logFrameTime(totalTask);
            // Timings and FPS count only delivered frames, never skipped retries.
            FrameLoopStats.logAverageTime(totalTask);
            FrameLoopStats.countFps();
        }
    }
    
    /**
     * Stop the frame loop immediately from execution, and do not requeue.
     */
    public synchronized void stop() {
        // Both methods are synchronized, so a render in progress finishes first, and any later
        // render returns early on the null task.
        if (this.frameTask != null) {
            this.handler.removeCallbacks(this.frameTask);
            this.frameTask = null;
        }

        final DisplayFrameSource frameSource = this.frameSource;
        if (frameSource != null) {
            final Display display = this.display;
            frameSource.stopCapture(display);
            this.frameSource = null;
        }

        // Clearing the last frame forces a fresh capture if the loop is restarted.
        this.lastFrame = null;
    }

    /**
     * Compute the capture scale and frame size and send them to the capture source.
     */
    public void updateScale() {
        final FrameTimer task = FrameLoopStats.startTimer("FrameLoop: Updating scale");
        
        // With no source this returns before logging, so the started timer is never logged.
        if (this.frameSource == null) return;

        final ViewRegistry host = this.host;
        final Application application = (Application) host.application;
        final Display display = this.display;

        // Block size from an app integer resource: 1 if the resource is 1, else 2.
        final int integer = application.getResources().getInteger(2131427334);
        // Any resource value other than 1 gives a block size of 2.
        final int blockSize = (integer == 1) ? 1 : 2;

        // What size is the current surface to encode.
        final ListenerRegistry encoderFactory = host.listeners;
        final Point frameSize = encoderFactory.getEncoder(display).getSize();
        
        final RequestBase controller = (Session) host.controller;
        final DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);

        final Number result = (Number) controller.getValue(Number.class, "scale");
        final float density = metrics.density;

        final float baseScale;
        // Examples: a configured scale of 2 at density 2.625 gives about 0.762. With no configured
        // scale, a 1080x2400 display gives 500/2400, about 0.208, and a 400 px wide display gives
        // 1.25, which is capped to 1.
        if (result != null) {
            // A configured scale overrides the default, relative to the display density.
            baseScale = result.floatValue() / density;
        } else if (metrics.widthPixels > metrics.heightPixels) {
            // Otherwise fit the longer side into 500 pixels.
            baseScale = 500f / metrics.widthPixels;
        } else {
            baseScale = 500f / metrics.heightPixels;
        }

        // Capped to prevent upscaling.
        final float scale = baseScale > 1f ? 1f : baseScale;

        // A new configuration is built on every call and is not cached.
        final ViewportConfig viewConfig = new ViewportConfig(blockSize, scale, frameSize);

        final DisplayFrameSource frameSource = this.frameSource;
        frameSource.setConfig(viewConfig);

        // Log if tracing is enabled.
        FrameLoopStats.logFrameTime(task);
    }
};

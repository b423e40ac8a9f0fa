/*
 * Choreographer frame callback that completes a suspended coroutine. On a frame it invokes
 * function with the frame time in nanoseconds. It then resumes continuation with the returned
 * value or, if the call throws, with a failure result. mode records which constructor built it,
 * and both modes resume the same way.
 */
package app.quarara.lifecycle;

import android.view.Choreographer;

import app.coroutines.ExceptionHandlerHolder;
import functions.OneArgFunction;
import outcomes.ResultUtils;
import runtime.FrameMarker;

public final class FrameResumeCallback implements Choreographer.FrameCallback {
    public final ExceptionHandlerHolder continuation;
    public final OneArgFunction function;
    /**
     * 0 from the three-argument constructor, 1 from the two-argument one.
     */
    public final int mode;

    public FrameResumeCallback(ExceptionHandlerHolder exceptionHandlerHolder, FrameClock frameClock, OneArgFunction oneArgFunction) {
        this.mode = 0;
        this.continuation = exceptionHandlerHolder;
        this.function = oneArgFunction;
    }

    @Override
    public final void doFrame(long j) {
        ExceptionHandlerHolder exceptionHandlerHolder = this.continuation;
        OneArgFunction callback = this.function;
        switch (this.mode) {
            case 0:
                Object result;
                // Catching every Throwable keeps the exception out of the choreographer, and the
                // waiting coroutine receives it as a failure.
                try {
                    result = callback.invoke(j);
                } catch (Throwable th) {
                    result = ResultUtils.failure(th);
                }
                exceptionHandlerHolder.resumeWith(result);
                return;
            default:
                Object frameResult;
                FrameMarker marker = FrameMarker.INSTANCE;
                try {
                    frameResult = callback.invoke(j);
                } catch (Throwable error) {
                    frameResult = ResultUtils.failure(error);
                }
                exceptionHandlerHolder.resumeWith(frameResult);
                return;
        }
    }

    public FrameResumeCallback(OneArgFunction oneArgFunction, ExceptionHandlerHolder exceptionHandlerHolder) {
        this.mode = 1;
        this.continuation = exceptionHandlerHolder;
        this.function = oneArgFunction;
    }
}

/*
 * Both triggers that ChoreographerDispatcher schedules for draining its queue. The Handler calls
 * run and the Choreographer calls doFrame, and each first drains through drainQueue. doFrame then
 * runs the owner's waiting frame callbacks with the frame time. run cancels the frame registration
 * when no callbacks wait.
 */
package app.quarara.lifecycle;

import android.view.Choreographer;

import java.util.ArrayList;

public final class FrameDispatchCallback implements Choreographer.FrameCallback, Runnable {
    public final ChoreographerDispatcher owner;

    public FrameDispatchCallback(ChoreographerDispatcher choreographerDispatcher) {
        this.owner = choreographerDispatcher;
    }

    @Override
    public final void doFrame(long j) {
        // This frame drains the queue now, so the handler post scheduled alongside it is dropped.
        this.owner.handler.removeCallbacks(this);
        ChoreographerDispatcher.drainQueue(this.owner);
        ChoreographerDispatcher choreographerDispatcher = this.owner;
        ArrayList arrayList;
        synchronized (choreographerDispatcher.lock) {
            // Only the first doFrame after frameScheduled is set runs callbacks. The swap hands
            // this call the current list and leaves the empty spare for new callbacks.
            if (choreographerDispatcher.frameScheduled) {
                choreographerDispatcher.frameScheduled = false;
                arrayList = choreographerDispatcher.pendingCallbacks;
                choreographerDispatcher.pendingCallbacks = choreographerDispatcher.spareCallbacks;
                choreographerDispatcher.spareCallbacks = arrayList;
            }
            else return;
        }

        int size = arrayList.size();
        for(int i=0;i<size;++i)
            ((Choreographer.FrameCallback)arrayList.get(i)).doFrame(j);
        // Clearing leaves this list empty, ready to serve as the spare on the next swap.
        arrayList.clear();
    }

    @Override
    public final void run() {
        ChoreographerDispatcher.drainQueue(this.owner);
        ChoreographerDispatcher choreographerDispatcher = this.owner;
        synchronized (choreographerDispatcher.lock) {
            // While callbacks are waiting, the frame registration stays in place so they still run
            // on the next frame.
            if (choreographerDispatcher.pendingCallbacks.isEmpty()) {
                choreographerDispatcher.choreographer.removeFrameCallback(this);
                choreographerDispatcher.frameScheduled = false;
            }
        }
    }
}

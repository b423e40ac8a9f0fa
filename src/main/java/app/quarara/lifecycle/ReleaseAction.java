/*
 * A single DisposableResult type whose dispose runs one of eleven cleanups. The kind code given at
 * construction picks the cleanup, and first and second are cast to the types that kind expects.
 * The cleanups undo component callbacks, view attach helpers, pool entries, a started interaction,
 * navigation observers and listeners, registry listeners, and task-tracker children and running
 * keys.
 */
package app.quarara.lifecycle;

import android.content.Context;
import android.view.View;

import io.sentry.android.navigation.SentryNavigationListener;

import java.util.List;
import java.util.WeakHashMap;

import interaction.Cancelled;
import interaction.Sink;
import interaction.SinkImpl;
import interaction.Started;
import nav.Controller;
import nav.StackEntry;
import navstate.Navigator;
import navstate.Observer;
import runtime.DisposableResult;
import runtime.MutableValue;
import runtime.ReadableValue;
import tasks.Listener;
import tasks.Registry;
import tasks.TaskHandle;
import tasks.TaskKey;
import tasks.TaskRef;
import tasks.TaskTracker;
import tracking.Pool;
import viewcompat.ViewCompatApi;
import viewcompat.ViewHelper;
import views.AttachTracker;

public final class ReleaseAction implements DisposableResult {
    public final int kind;
    public final Object first;
    public final Object second;

    public ReleaseAction(int i, Object first, Object second) {
        this.kind = i;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void dispose() {
        Object obj = this.second;
        Object target = this.first;
        // Mismatched objects throw ClassCastException; any kind outside 0 to 9 falls to the
        // default branch.
        switch (this.kind) {
            // Unregisters through the application context, so first may be any Context of that
            // application.
            case 0:
                ((Context) target).getApplicationContext().unregisterComponentCallbacks((ResourceCacheCallbacks) obj);
                return;
            case 1:
                AttachTracker attachTracker = (AttachTracker) target;
                View view = (View) obj;
                // Reference-counted detach. A count of 2 drops to 1 and leaves the view alone. A
                // count of 1 drops to 0 and strips the view callback, the view listener and the
                // attach-state listener.
                int count = attachTracker.attachCount;
                int remaining = count - 1;
                attachTracker.attachCount = remaining;
                if (remaining == 0) {
                    WeakHashMap weakHashMap = ViewHelper.cache;
                    ViewCompatApi.setViewCallback(view, null);
                    ViewHelper.setViewListener(view, null);
                    view.removeOnAttachStateChangeListener(attachTracker.attachListener);
                    return;
                }
                return;
            case 2:
                ((Pool) target).released.add(obj);
                return;
            case 3:
                MutableValue holder = (MutableValue) target;
                Started value = (Started) holder.getValue();
                // Only a held Started is cancelled. A Cancelled wrapping it goes to the sink when
                // one was given. Clearing the holder makes a repeat dispose do nothing.
                if (value != null) {
                    Cancelled cancelled = new Cancelled(value);
                    Sink sink = (Sink) obj;
                    if (sink != null) {
                        ((SinkImpl) sink).send(cancelled);
                    }
                    holder.setValue(null);
                    return;
                }
                return;
            case 4:
                ((StackEntry) target).registry.remove((Observer) obj);
                return;
            case 5:
                // Releases every entry of the list current at dispose time through the navigator's
                // state.
                for (StackEntry entry : (List<StackEntry>) ((ReadableValue) target).getValue()) {
                    ((Navigator) obj).getState().release(entry);
                }
                return;
            case 6:
                androidx.lifecycle.p_2 observer = (androidx.lifecycle.p_2) target;
                ((Controller) observer.b).listeners.remove((SentryNavigationListener) observer.c);
                ((androidx.lifecycle.C_2) obj).c(observer);
                return;
            case 7:
                ((Registry) target).manager.unregister((Listener) obj);
                return;
            // Detaches second from first's children.
            case 8:
                ((TaskTracker) target).children.remove((TaskTracker) obj);
                return;
            case 9:
                TaskTracker taskTracker = (TaskTracker) target;
                TaskHandle handle = (TaskHandle) ((TaskRef) obj).handle.getValue();
                // A ref whose handle is already gone is skipped; otherwise that handle's key is
                // removed from running.
                if (handle != null) {
                    taskTracker.running.remove(handle.key);
                }
                return;
            // Removes the key given directly, with no TaskRef lookup.
            default:
                ((TaskTracker) target).running.remove((TaskKey) obj);
                return;
        }
    }
}

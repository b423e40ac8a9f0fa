// Stand-in for the tasks library's continuation success forwarder (not public in the served play-services-tasks): completes the source with the inner task's result.
package taskforwarders;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskResultForwarder implements OnSuccessListener {
    public final TaskCompletionSource source;
    public final int kind;

    public TaskResultForwarder(TaskCompletionSource source, int kind) {
        this.source = source;
        this.listener = null;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        if (listener != null) {
            listener.onSuccess(result);
            return;
        }
        source.setResult(result);
    }

    /** Forwards the result to another success listener instead of a source. */
    public final OnSuccessListener listener;

    public TaskResultForwarder(OnSuccessListener listener, int kind) {
        this.source = null;
        this.listener = listener;
        this.kind = kind;
    }
}

// Stand-in for the tasks library's continuation success forwarder (not public in the served play-services-tasks): completes the source with the inner task's result.
package taskforwarders;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskResultForwarder implements OnSuccessListener {
    public final TaskCompletionSource source;
    public final int kind;

    public TaskResultForwarder(TaskCompletionSource source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        source.setResult(result);
    }
}

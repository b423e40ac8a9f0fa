// Stand-in for the tasks library's continuation failure forwarder (not public in the served play-services-tasks): fails the source with the inner task's exception.
package taskforwarders;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskFailureForwarder implements OnFailureListener {
    public final TaskCompletionSource source;
    public final int kind;

    public TaskFailureForwarder(TaskCompletionSource source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception e) {
        source.setException(e);
    }
}

package app.capture2;

import com.google.android.gms.cloudmessaging.zzs;
import com.google.android.gms.tasks.TaskCompletionSource;

/** One request sent over the messenger; its task completes with the answer or the failure. */
public class MessengerRequest {
    public final int requestId;
    public final TaskCompletionSource<Object> taskCompletionSource = new TaskCompletionSource<>();

    public MessengerRequest(int requestId) {
        this.requestId = requestId;
    }

    public void fail(zzs failure) {
        taskCompletionSource.setException(failure);
    }
}

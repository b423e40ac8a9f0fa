// Stands in for Firebase Auth's continuation after the reCAPTCHA config fetch (firebase-auth is not
// served): passes on the fetch's success or its exception, without its result.
package tasks;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ResultContinuation implements Continuation<Void, Task<Object>> {
    @Override
    public Task<Object> then(Task<Void> task) {
        if (task.isSuccessful()) {
            return Tasks.forResult(null);
        }
        return Tasks.forException(task.getException());
    }
}

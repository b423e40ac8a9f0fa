// Stands in for Firebase Messaging's receiver state: the requests still waiting for an answer, guarded by lock
// (firebase-messaging is not served).
package app.messaging;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashSet;
import java.util.Set;

public final class FcmReceiver {
    public final Object lock = new Object();
    public final Set<TaskCompletionSource> pendingTasks = new HashSet<>();
}

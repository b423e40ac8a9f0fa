// Part of the Cloud Storage for Firebase stand-in (com.google.firebase.storage.UploadTask): the upload, finished
// when it is returned; listeners and continuations run on its completed task.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public class UploadTask {
    private final Task<TaskSnapshot> task;

    UploadTask(Task<TaskSnapshot> task) {
        this.task = task;
    }

    public boolean isCanceled() {
        return task.isCanceled();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <R> Task<R> continueWithTask(Continuation continuation) {
        return task.continueWithTask(continuation);
    }

    /** What a finished upload reports. */
    public static class TaskSnapshot {
    }
}

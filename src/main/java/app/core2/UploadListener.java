package app.core2;

import android.app.Activity;
import android.net.Uri;

import app.callbacks.PdfDocumentHelper;
import app.listeners.AppLogger;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import document.UploadCallback;

/**
 * Runs when a document upload finishes: the uploading dialog closes and, on success, the
 * callback is given the file's download address.
 */
public final class UploadListener implements Continuation<UploadTask.TaskSnapshot, Task<Uri>> {
    public PdfDocumentHelper owner;
    public Activity activity;
    public StorageReference reference;
    public UploadCallback callback;

    @Override
    public Task<Uri> then(Task<UploadTask.TaskSnapshot> task) throws Exception {
        owner.logger.showDialog(activity, false, false, "", "", null);
        if (!task.isSuccessful()) {
            AppLogger.logException(task.getException());
            throw task.getException();
        }
        return reference.getDownloadUrl().addOnSuccessListener(uri -> callback.onUploadComplete(uri));
    }
}

// Stands in for the Realtime Database repo's handler of the server's answer to a write (firebase-database is not
// served): it tells the caller's completion listener.
package repo;

import com.google.firebase.database.DatabaseReference;

import payments.PaymentViewModel;

public final class ResultDispatcher {
    public final PaymentViewModel repo;
    public final NodePath path;
    public final long writeId;
    public final DatabaseReference.CompletionListener listener;
    public final int kind;

    public ResultDispatcher(PaymentViewModel repo, NodePath path, long writeId, DatabaseReference.CompletionListener listener, int kind) {
        this.repo = repo;
        this.path = path;
        this.writeId = writeId;
        this.listener = listener;
        this.kind = kind;
    }

    /** error is null when the server took the write. */
    public void onRequestResult(String error) {
        repo.notifyComplete(listener, error, path);
    }
}

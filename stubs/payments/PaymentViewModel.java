// Stands in for the Realtime Database's repo: its two sync trees and the events a read posts (firebase-database is not served).
package payments;

import java.util.ArrayList;
import java.util.List;

public final class PaymentViewModel {
    public final PaymentRepository specialRepository;
    public final PaymentRepository defaultRepository;
    public final List<Object> results = new ArrayList<>();

    public PaymentViewModel(PaymentRepository specialRepository, PaymentRepository defaultRepository) {
        this.specialRepository = specialRepository;
        this.defaultRepository = defaultRepository;
    }

    public void postResults(List list) {
        if (list != null) {
            results.addAll(list);
        }
    }

    private static PaymentViewModel instance;

    /** The one repo of the in-memory database. */
    public static synchronized PaymentViewModel instance() {
        if (instance == null) {
            instance = new PaymentViewModel(new PaymentRepository(new app.callbacks.RecaptchaState(0)), new PaymentRepository(new app.callbacks.RecaptchaState(0)));
        }
        return instance;
    }

    public final logging.DebugLogger logger = new logging.DebugLogger("RepoOperation", false);
    public final logging.DebugLogger dataLogger = new logging.DebugLogger("DataOperation", false);
    /** The clock server timestamps come from. */
    public final Object valueSource = com.google.android.gms.common.util.DefaultClock.getInstance();
    public long writeCounter;
    public final repo.DatabaseConnection connection = new repo.DatabaseConnection();

    /** Tells the listener, on the main thread, that the write at path finished (error null) or failed. */
    public void notifyComplete(com.google.firebase.database.DatabaseReference.CompletionListener listener, String error, repo.NodePath path) {
        if (listener == null) {
            return;
        }
        com.google.firebase.database.DatabaseReference ref = com.google.firebase.database.FirebaseDatabase.getInstance().getReference(path.asString());
        com.google.firebase.database.DatabaseError databaseError = error == null ? null : com.google.firebase.database.DatabaseError.fromException(new Exception(error));
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> listener.onComplete(databaseError, ref));
    }

    /** Paths whose pending transactions must run again after a write. */
    public final List<repo.NodePath> changedPaths = new ArrayList<>();

    public repo.NodePath resolvePath(repo.NodePath path) {
        return path;
    }

    public void refreshPath(repo.NodePath path) {
        changedPaths.add(path);
    }
}

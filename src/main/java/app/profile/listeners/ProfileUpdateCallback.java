package app.profile.listeners;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;

import java.util.concurrent.CountDownLatch;

import kotlin.jvm.internal.Ref;

/**
 * Ends the wait for a profile write: a failed write leaves its message in error, then the latch is
 * counted down.
 */
public final class ProfileUpdateCallback implements DatabaseReference.CompletionListener {
    public final Ref.ObjectRef<String> error;
    public final CountDownLatch latch;

    public ProfileUpdateCallback(Ref.ObjectRef<String> error, CountDownLatch latch) {
        this.error = error;
        this.latch = latch;
    }

    @Override
    public void onComplete(DatabaseError databaseError, DatabaseReference ref) {
        if (databaseError != null) {
            error.element = databaseError.getMessage();
        }
        latch.countDown();
    }
}

package android.support.v4.media.session;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import services.CompletionCallback;

/**
 * Static helpers of the app that the optimiser gathered into one class.
 */
public final class a_2 {
    /**
     * Sends the verification e-mail to the signed-in user and tells the callback whether it went out; with no
     * user signed in it fails at once.
     */
    public static void F(CompletionCallback callback) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            callback.onFailure();
            return;
        }
        user.sendEmailVerification().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                callback.onSuccess();
            } else {
                callback.onFailure();
            }
        });
    }
}

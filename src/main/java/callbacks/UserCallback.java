package callbacks;

import com.google.firebase.auth.FirebaseUser;

/**
 * Receives the signed-in user once sign-up or sign-in has produced one.
 */
public interface UserCallback {

    void onUserReady(FirebaseUser user);
}

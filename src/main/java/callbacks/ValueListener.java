package callbacks;

import com.google.firebase.auth.AuthResult;

import results.ResultCallback;

/**
 * A database write's outcome (the values written, or the error), and a sign-in that succeeded.
 */
public interface ValueListener extends ResultCallback {
    void onSignedIn(AuthResult result);
}

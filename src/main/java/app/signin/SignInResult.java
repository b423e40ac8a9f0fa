package app.signin;

import com.google.firebase.auth.FirebaseUser;

/**
 * The user a sign-in produced.
 */
public final class SignInResult {
    public final FirebaseUser user;

    public SignInResult(FirebaseUser user) {
        this.user = user;
    }
}

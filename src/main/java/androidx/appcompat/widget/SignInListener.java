package androidx.appcompat.widget;

import app.signin.SignInResult;

/**
 * Told when sign-in has produced a user and the app may be entered.
 */
public interface SignInListener {
    void onSignInRequested(SignInResult user);
}

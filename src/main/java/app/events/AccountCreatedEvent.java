package app.events;

import io.sentry.android.core.SentryLogcatAdapter;

import services.CompletionCallback;

/**
 * Told whether the verification e-mail sent right after sign-up went out; only logged, the sign-up flow goes on
 * either way.
 */
public final class AccountCreatedEvent implements CompletionCallback {
    @Override
    public void onSuccess() {
        SentryLogcatAdapter.d("SignUp", "Verification email sent after creating account");
    }

    @Override
    public void onFailure() {
        SentryLogcatAdapter.w("SignUp", "Unable to send email verification after creating account");
    }
}

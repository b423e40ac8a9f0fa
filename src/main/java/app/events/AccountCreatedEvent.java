package app.events;

import app.listeners.AppLogger;

import services.CompletionCallback;

/**
 * Told whether the verification e-mail sent right after sign-up went out; only logged, the sign-up flow goes on
 * either way.
 */
public final class AccountCreatedEvent implements CompletionCallback {
    @Override
    public void onSuccess() {
        AppLogger.debug("Verification email sent after creating account");
    }

    @Override
    public void onFailure() {
        AppLogger.logMessage("Unable to send email verification after creating account", null);
    }
}

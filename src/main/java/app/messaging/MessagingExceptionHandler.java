/*
 * Coroutine exception handler registered under SettingsLauncher.KEY as its context key. It holds a
 * PaymentMethodChannel but does nothing with a reported exception beyond touching that reference.
 */
package app.messaging;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import app.coroutines.SettingsLauncher;

public final class MessagingExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final PaymentMethodChannel delegate;

    // Exceptions are ignored
    @Override
    public final void handleException(final CoroutineContext context, final Throwable exception) {
        this.delegate.getClass();
    }

    public MessagingExceptionHandler(final PaymentMethodChannel delegate) {
        // Elements with the same key replace each other when coroutine contexts are combined, so
        // this handler takes the SettingsLauncher.KEY slot.
        super(SettingsLauncher.KEY);
        this.delegate = delegate;
    }
}

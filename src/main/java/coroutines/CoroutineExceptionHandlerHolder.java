package coroutines;

import app.coroutines.ThrowableWrapper;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

/** Passes an uncaught coroutine exception to the handler of the context it failed in. */
public class CoroutineExceptionHandlerHolder {
    public final CoroutineExceptionHandler handler;
    public final CoroutineContext context;

    public CoroutineExceptionHandlerHolder(CoroutineExceptionHandler handler, CoroutineContext context) {
        this.handler = handler;
        this.context = context;
    }

    public void handle(ThrowableWrapper wrapper) {
        handler.handleException(context, wrapper.throwable);
    }
}

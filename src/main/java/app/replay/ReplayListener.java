package app.replay;

import io.sentry.IScope;
import io.sentry.ScopeCallback;

/**
 * Kind 14: the request body that was being built when the error happened goes along with the
 * error report.
 */
public final class ReplayListener implements ScopeCallback {
    public final Object payload;
    public final int kind;

    public ReplayListener(Object payload, int kind) {
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void run(IScope scope) {
        scope.setExtra("body", String.valueOf(this.payload));
    }
}

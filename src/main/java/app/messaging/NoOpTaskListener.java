/*
 * RequestListener whose start, success, error and cancel callbacks all have empty bodies; the
 * shared instance fits wherever a listener is required and no reaction to a LoadRequest is needed.
 */
package app.messaging;

import app.loading.ErrorResult;
import app.loading.LoadRequest;
import app.loading.RequestListener;
import app.loading.SuccessResult;

public final class NoOpTaskListener implements RequestListener {
    public static final NoOpTaskListener instance = new NoOpTaskListener();

    @Override
    public final void onSuccess(final LoadRequest task, final SuccessResult task2) {
    }

    @Override
    public final void onError(final LoadRequest task, final ErrorResult error) {
    }

    @Override
    public final void onCancel(final LoadRequest task) {
    }

    @Override
    public final void onStart(final LoadRequest task) {
    }
}

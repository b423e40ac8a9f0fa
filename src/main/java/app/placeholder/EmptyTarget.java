/*
 * DrawableTarget that ignores the start, success and error callbacks and reports a null
 * placeholder, for callers that must pass a target but need no drawable handling.
 */
package app.placeholder;

import android.graphics.drawable.Drawable;

import app.target.DrawableTarget;

public final class EmptyTarget implements DrawableTarget {

    @Override
    public void onStart(Drawable placeholder) {
        // Do nothing.
    }

    @Override
    public void onSuccess(Drawable result) {
        // Do nothing.
    }

    @Override
    public void onError(Drawable result) {
        // Do nothing.
    }

    @Override
    public Drawable getPlaceholder() {
        return null;
    }
}

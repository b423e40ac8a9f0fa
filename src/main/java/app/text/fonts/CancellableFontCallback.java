/*
 * Forwards font results to a FontResultCallback while cancelled is false. F0 passes on the
 * typeface it receives. E0 ignores its reason and passes the typeface captured at construction
 * instead, so the callback is given a typeface on either path.
 */
package app.text.fonts;

import android.graphics.Typeface;

import app.util.support.e_2;

/** Cancellable wrapper for FontResultCallback. */
public final class CancellableFontCallback extends e_2 {
    public final Typeface typeface;
    public final FontResultCallback callback;
    public boolean cancelled;

    public CancellableFontCallback(FontResultCallback callback, Typeface initialTypeface) {
        this.typeface = initialTypeface;
        this.callback = callback;
    }

    @Override
    public final void E0(int reason) {
        // The initialTypeface may be null, in which case onFontRetrieved receives null here.
        if (!cancelled) {
            callback.onFontRetrieved(typeface);
        }
    }

    @Override
    public final void F0(Typeface typeface, boolean isFallback) {
        if (!cancelled) {
            callback.onFontRetrieved(typeface);
        }
    }
}

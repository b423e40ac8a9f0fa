/*
 * Wraps another e_2 callback for one TextPaint. On F0 it first applies the typeface to the paint
 * through TextAppearance.applyTypeface and then forwards the same arguments. On E0 it forwards the
 * reason unchanged and leaves the paint as it was. TextAppearance.applyFont creates one when the
 * font resource is not found ready.
 */
package app.text.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import app.util.support.e_2;

/** Font callback that applies the loaded typeface to a TextPaint for text measurement/drawing. */
public final class FontApplyCallback extends e_2 {
    public final TextAppearance textAppearance;
    public final Context context;
    public final TextPaint paint;
    public final e_2 callback;

    public FontApplyCallback(TextAppearance textAppearance, Context context,
                             TextPaint paint, e_2 callback) {
        this.textAppearance = textAppearance;
        this.context = context;
        this.paint = paint;
        this.callback = callback;
    }

    @Override
    public final void E0(int reason) {
        callback.E0(reason);
    }

    @Override
    public final void F0(Typeface typeface, boolean isFallback) {
        TextPaint capturedPaint = paint;
        // The paint is updated before forwarding, so the wrapped callback already sees the new
        // typeface, size and letter spacing on it.
        textAppearance.applyTypeface(context, capturedPaint, typeface);
        callback.F0(typeface, isFallback);
    }
}

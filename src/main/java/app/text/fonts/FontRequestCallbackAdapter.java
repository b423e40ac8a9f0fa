/*
 * Receives the outcome of the font request that TextAppearance.getFontAsync passes to n_2.d, and
 * feeds it both into that TextAppearance and into an e_2 callback. On j it stores the typeface
 * re-created with textStyle as font, marks it loaded, and forwards that stored font to F0 with
 * false. On i it marks the font loaded and forwards the reason to E0.
 */
package app.text.fonts;

import android.graphics.Typeface;

import m1.b_2;

import app.util.support.e_2;

/** Bridges font resource loading results to an e_2 font callback, caching the result in the TextAppearance. */
public final class FontRequestCallbackAdapter extends b_2 {
    public final TextAppearance textAppearance;
    public final e_2 callback;

    public FontRequestCallbackAdapter(TextAppearance appearance, e_2 callback) {
        this.textAppearance = appearance;
        this.callback = callback;
    }

    @Override
    public final void i(int reason) {
        // fontLoaded is set even on this path, so later getFontAsync calls skip the request and
        // pass the current font straight to F0.
        textAppearance.fontLoaded = true;
        callback.E0(reason);
    }

    @Override
    public final void j(Typeface typeface) {
        TextAppearance appearance = textAppearance;
        appearance.font = Typeface.create(typeface, appearance.textStyle);
        appearance.fontLoaded = true;
        Typeface resolved = appearance.font;
        callback.F0(resolved, false);
    }
}

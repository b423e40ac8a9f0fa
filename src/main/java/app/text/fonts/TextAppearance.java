/*
 * Reads text styling from a style resource, resolves a Typeface for it, and applies size, color,
 * shadow, faked style and letter spacing to a TextPaint. The fields font and fontLoaded are shared
 * state: loadTypeface, getFontAsync and FontRequestCallbackAdapter fill them in. Once fontLoaded
 * is true, loadTypeface and getFontAsync reuse font without reading the resource again.
 * updatePaint calls applyFont. If hasFontResource finds a typeface for fontId, applyFont applies
 * it at once. Otherwise it applies a system face from ensureTypeface, then requests the resource
 * and reapplies the result through FontApplyCallback.
 */
package app.text.fonts;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

import io.sentry.android.core.SentryLogcatAdapter;

import m1.n_2;

import app.util.support.e_2;

/** Text styling read from a text appearance style, including font loading. */
public final class TextAppearance {
    /**
     * Style bits read from index 2: bit 1 asks for bold and bit 2 for italic, and applyTypeface
     * tests them this way.
     */
    public final int textStyle;
    /**
     * Read from index 1 with a default of 1; ensureTypeface maps 1 to sans serif, 2 to serif, 3 to
     * monospace and any other value to the default face.
     */
    public final int fontFamily;
    public float textSize;
    /**
     * A value of 0 means there is no font resource: hasFontResource then returns false, and
     * getFontAsync treats the fallback as final.
     */
    public final int fontId;
    public final String fontFamilyName;
    public final float letterSpacing;
    public final boolean hasLetterSpacing;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public ColorStateList textColor;
    public final ColorStateList linkTextColor;
    public Typeface font;
    /**
     * Once this is true, loadTypeface returns font without touching the resource, and getFontAsync
     * calls F0 immediately.
     */
    public boolean fontLoaded = false;

    public TextAppearance(Context context, int resId) {
        TypedArray ta = context.obtainStyledAttributes(resId, I9.a_2.K);
        this.textSize = ta.getDimension(0, 0);
        this.textColor = la.b_2.C(context, ta, 3);
        la.b_2.C(context, ta, 4);
        la.b_2.C(context, ta, 5);
        this.textStyle = ta.getInt(2, 0);
        this.fontFamily = ta.getInt(1, 1);
        // Index 12 takes precedence over index 10 when present; both the resource id and the
        // family name are read from the chosen index.
        int fontFamilyIndex = ta.hasValue(12) ? 12 : 10;
        this.fontId = ta.getResourceId(fontFamilyIndex, 0);
        this.fontFamilyName = ta.getString(fontFamilyIndex);
        ta.getBoolean(14, false);
        this.linkTextColor = la.b_2.C(context, ta, 6);
        this.shadowDx = ta.getFloat(7, 0);
        this.shadowDy = ta.getFloat(8, 0);
        this.shadowRadius = ta.getFloat(9, 0);
        // The first TypedArray is recycled before the second is obtained; the indices used with
        // each array refer to that call's attribute set.
        ta.recycle();

        ta = context.obtainStyledAttributes(resId, I9.a_2.B);
        // Records whether the style sets letter spacing at all, so that applyTypeface leaves the
        // paint's spacing alone when it does not; 0 is only the read default.
        this.hasLetterSpacing = ta.hasValue(0);
        this.letterSpacing = ta.getFloat(0, 0);
        ta.recycle();
    }

    /** Ensures this.font has a valid Typeface. */
    public final void ensureTypeface() {
        // A family name is tried first, and the fontFamily number picks a system face only if font
        // is still null afterwards.
        if (font == null && fontFamilyName != null) {
            font = Typeface.create(fontFamilyName, textStyle);
        }
        if (font == null) {
            switch (fontFamily) {
                case 1:
                    font = android.graphics.Typeface.SANS_SERIF;
                    break;
                case 2:
                    font = android.graphics.Typeface.SERIF;
                    break;
                case 3:
                    font = android.graphics.Typeface.MONOSPACE;
                    break;
                default:
                    font = android.graphics.Typeface.DEFAULT;
                    break;
            }
            // The system face is re-created with textStyle so that bold and italic survive; for
            // example, fontFamily 2 with textStyle 1 gives bold serif.
            font = Typeface.create(font, textStyle);
        }
    }

    /** Synchronously loads the typeface from the font resource. */
    public final Typeface loadTypeface(Context context) {
        if (fontLoaded) {
            return font;
        } else if (!context.isRestricted()) {
            try {
                font = n_2.c(fontId, context);
                if (font != null) {
                    font = Typeface.create(font, textStyle);
                }
            } catch (UnsupportedOperationException ex) {
                // Font requests not available; fall through to fallback.
            } catch (Resources.NotFoundException ex) {
                // Font not found; fall through to fallback.
            } catch (Exception e) {
                SentryLogcatAdapter.d("TextAppearance", "Error loading font " + fontFamilyName, e);
            }
        }
        // This step is reached on every path that does not return early, so a failed or null load
        // still leaves a system face in font, while a successfully loaded font is kept.
        ensureTypeface();
        // The font is marked loaded even after a failure, so later calls do not retry the
        // resource.
        fontLoaded = true;
        return font;
    }

    /** Asynchronously gets a font and calls the specified callback once the font is initialized. */
    public final void getFontAsync(Context context, e_2 callback) {
        // A resource found by hasFontResource is loaded synchronously, which also sets fontLoaded;
        // otherwise a system face is put in font as a fallback.
        if (hasFontResource(context)) {
            loadTypeface(context);
        } else {
            ensureTypeface();
        }
        int fontResId = fontId;
        // With fontId 0 there is nothing to request, so the fallback already in font becomes the
        // answer.
        if (fontResId == 0) {
            fontLoaded = true;
        }
        if (fontLoaded) {
            // This immediate path passes true to F0, whereas FontRequestCallbackAdapter.j passes
            // false.
            callback.F0(font, true);
        } else {
            try {
                FontRequestCallbackAdapter adapter = new FontRequestCallbackAdapter(this, callback);
                // A restricted context passes -4 to adapter.a instead of calling n_2.d.
                if (context.isRestricted()) {
                    adapter.a(-4);
                } else {
                    n_2.d(context, fontResId, new TypedValue(), 0, adapter, false, false);
                }
            } catch (Resources.NotFoundException ex) {
                // Both exception paths mark the font loaded and report through E0, with 1 for a
                // missing resource and -3 for any other exception.
                fontLoaded = true;
                callback.E0(1);
            } catch (Exception e) {
                SentryLogcatAdapter.d("TextAppearance", "Error loading font " + fontFamilyName, e);
                fontLoaded = true;
                callback.E0(-3);
            }
        }
    }

    /** Returns true if the font resource can already be loaded from the cache. */
    public final boolean hasFontResource(Context context) {
        Typeface typeface = null;
        // A fontId of 0 or a restricted context returns false without calling n_2.d.
        if (fontId != 0 && !context.isRestricted()) {
            typeface = n_2.d(context, fontId, new TypedValue(),
                        0, null, false, true);
        }
        return typeface != null;
    }

    /** Applies this text appearance to the given paint. */
    public final void updatePaint(Context context, TextPaint paint, e_2 callback) {
        applyFont(context, paint, callback);
        ColorStateList colors = textColor;
        int defaultColor = colors != null ? colors.getDefaultColor() : -16777216;
        // The color for paint.drawableState is taken from textColor; the default color is used
        // when no state matches, and the fixed fallback when textColor is null.
        paint.setColor(colors != null ? colors.getColorForState(paint.drawableState, defaultColor) : defaultColor);
        ColorStateList shadowColors = linkTextColor;
        // The shadow color comes from linkTextColor (index 6) and is 0 when that is null; the
        // radius and offsets come from indices 9, 7 and 8.
        int shadowColor = shadowColors != null ? shadowColors.getColorForState(paint.drawableState, shadowColors.getDefaultColor()) : 0;
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
    }

    /** Applies the font to the paint, loading it asynchronously when it is not cached. */
    public final void applyFont(Context context, TextPaint paint, e_2 callback) {
        // When the resource is found, the typeface is applied synchronously and callback is never
        // called on this path.
        if (hasFontResource(context)) {
            Typeface typeface = loadTypeface(context);
            applyTypeface(context, paint, typeface);
        } else {
            ensureTypeface();
            applyTypeface(context, paint, font);
            // getFontAsync may answer at once, for example when fontId is 0, in which case
            // FontApplyCallback reapplies the same fallback and forwards it to callback.
            getFontAsync(context, new FontApplyCallback(this, context, paint, callback));
        }
    }

    /** Sets the typeface, faked style, text size and letter spacing on the paint. */
    public final void applyTypeface(Context context, TextPaint paint, Typeface typeface) {
        // The result of o8.a_2.d0 for the current configuration replaces typeface unless it is
        // null.
        Typeface adjusted = o8.a_2.d0(context.getResources().getConfiguration(), typeface);
        if (adjusted != null) {
            typeface = adjusted;
        }
        paint.setTypeface(typeface);
        // Only style bits the typeface lacks are faked: textStyle 3 with a bold typeface (style 1)
        // gives 3 & ~1 = 2, so there is no fake bold and the text gets a -0.25 skew for italic.
        int fakeStyle = textStyle & ~typeface.getStyle();
        paint.setFakeBoldText((fakeStyle & 1) != 0);
        paint.setTextSkewX((fakeStyle & 2) != 0 ? -0.25F : 0);
        paint.setTextSize(textSize);
        if (hasLetterSpacing) {
            paint.setLetterSpacing(letterSpacing);
        }
    }
}

/*
 * Looks up a color resource against the context's theme and converts the ARGB int through
 * ColorConversions.fromArgb into a long.
 */
package app.color;

import android.content.Context;

import graphics.ColorConversions;

public final class ColorResolver {

    public static final ColorResolver instance = new ColorResolver();

    public final long resolveColor(Context context, int colorResId) {
        return ColorConversions.fromArgb(context.getResources().getColor(colorResId, context.getTheme()));
    }
}

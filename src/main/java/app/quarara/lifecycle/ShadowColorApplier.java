/*
 * Singleton that sets a view's ambient or spot shadow color, taking the view first and forwarding
 * to PlatformApiHelper's color-first methods.
 */
package app.quarara.lifecycle;

import android.view.View;

public final class ShadowColorApplier {
    public static final ShadowColorApplier INSTANCE = new ShadowColorApplier();

    public final void setAmbientShadowColor(View view, int color) {
        PlatformApiHelper.applyAmbientShadowColor(color, view);
    }

    public final void setSpotShadowColor(View view, int color) {
        PlatformApiHelper.applySpotShadowColor(color, view);
    }
}

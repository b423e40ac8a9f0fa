/*
 * Clears a view's render effect through ViewApiHelper; the shared INSTANCE holds no state.
 */
package app.quarara.lifecycle;

import android.view.View;

import graphics.Effect;

public final class RenderEffectReset {
    public static final RenderEffectReset INSTANCE = new RenderEffectReset();

    public final void clearRenderEffect(View view, Effect effect) {
        ViewApiHelper.clearRenderEffect(view);
    }
}

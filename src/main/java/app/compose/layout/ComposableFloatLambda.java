/*
 * Uses the same dispatch as the content variant but hands a stored float size to renderSized: mode
 * 0 selects AppDecoderHelpers, 1 selects ComposeHelpers, and any other value selects GeneralUtils.
 * The Composer comes from the first argument, and the boxed Integer second argument is unboxed but
 * ignored.
 */
package app.compose.layout;

import kotlin.Unit;

import S.p_2;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import app.util.support.AppDecoderHelpers;

import widgets.ComposeHelpers;

import app.util2.GeneralUtils;

public final class ComposableFloatLambda implements Function2 {
    public final int mode;
    public final float size;
    public final int changed;

    public ComposableFloatLambda(float size, int changed, int mode) {
        this.mode = mode;
        this.size = size;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object v1, Object v2) {
        int mode = this.mode;

        Composer composer = (Composer) v1;
        ((Integer) v2).intValue();
        switch (mode) {
            case 1:
                // changed | 1 forces bit 0 on, so 2 becomes 3, before p_2.K; each branch then
                // returns Unit.INSTANCE.
                int cChanged = p_2.K(changed | 1);
                ComposeHelpers.renderSized(size, composer, cChanged);
                return Unit.INSTANCE;

            default:
                int dChanged = p_2.K(changed | 1);
                GeneralUtils.renderSized(size, composer, dChanged);
                return Unit.INSTANCE;

            case 0:
                int hChanged = p_2.K(changed | 1);
                AppDecoderHelpers.renderSized(size, composer, hChanged);
                return Unit.INSTANCE;
        }
    }
}

/*
 * Adapts one of three render helpers to a two-argument function over a Composer, so a stored
 * content value and its changed flags can be replayed later. The mode fixed at construction picks
 * the helper on each call: 0 uses AppDecoderHelpers.render, 1 uses ComposeHelpers.render, and any
 * other value uses GeneralUtils.render.
 */
package app.compose.layout;

import kotlin.Unit;

import S.p_2;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import e0.o_2;

import app.util.support.AppDecoderHelpers;

import widgets.ComposeHelpers;

import app.util2.GeneralUtils;

public final class ComposableContentLambda implements Function2 {
    public final int mode;
    public final o_2 content;
    public final int changed;

    public ComposableContentLambda(o_2 content, int changed, int mode) {
        this.mode = mode;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object v1, Object v2) {
        Object composable = v1;
        Object obj2 = v2;
        Unit unit = Unit.INSTANCE;

        int mode = this.mode;
        // The first argument must be a Composer and the second an Integer, or these casts throw
        // ClassCastException; the integer's value is not used afterwards.
        Composer composer = (Composer) composable;
        ((Integer) obj2).intValue();

        switch (mode) {
            case 1:
                // Bit 0 of the stored flags is set before p_2.K, so a stored 4 reaches p_2.K as 5;
                // every branch repeats this step.
                int aChanged = p_2.K(changed | 1);
                ComposeHelpers.render(content, composer, aChanged);
                return unit;

            default:
                int cChanged = p_2.K(changed | 1);
                GeneralUtils.render(content, composer, cChanged);
                return unit;

            case 0:
                int gChanged = p_2.K(changed | 1);
                AppDecoderHelpers.render(content, composer, gChanged);
                return unit;
        }
    }
}

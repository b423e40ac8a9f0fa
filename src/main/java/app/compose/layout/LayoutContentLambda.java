/*
 * Wraps a render call that takes two int ids, a content value and changed flags, exposing it as a
 * Function2 over a Composer. The constructor stores the same four values whatever the mode. invoke
 * picks the helper by mode: 1 selects ComposeHelpers, 0 selects AppDecoderHelpers, and any other
 * value selects GeneralUtils. Each helper is called through renderWithIds with the ids, the
 * content, the Composer and the adjusted flags.
 */
package app.compose.layout;

import kotlin.Unit;

import S.p_2;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import e0.o_2;

import app.steps.LayoutDimens;

import spacing.SpacingDimens;

import app.util.support.AppDecoderHelpers;

import widgets.ComposeHelpers;

import app.util2.GeneralUtils;

public final class LayoutContentLambda implements Function2 {
    public final int mode;
    public final int primary;
    public final int secondary;
    public final o_2 content;
    public final int changed;

    public LayoutContentLambda(int primary, int secondary,
                               o_2 content, int changed, int mode) {
        this.mode = mode;

        // Because the four fields are final, every branch must assign all of them before
        // returning, or the class will not compile.
        switch (mode) {
            case 1:
                float f = LayoutDimens.baseDimen;
                float f2 = LayoutDimens.baseDimen;
                float f3 = LayoutDimens.baseDimen;
                float f4 = LayoutDimens.baseDimen;

                this.primary = primary;
                this.secondary = secondary;
                this.content = content;
                this.changed = changed;
                return;

            case 2:
                float to8 = SpacingDimens.baseDimen;
                float to9 = SpacingDimens.baseDimen;
                float to10 = SpacingDimens.baseDimen;
                float to11 = SpacingDimens.baseDimen;

                this.primary = primary;
                this.secondary = secondary;
                this.content = content;
                this.changed = changed;
                return;

            default:
                float to4 = ActivityActionCallable.baseDimen;
                float to5 = ActivityActionCallable.baseDimen;
                float to6 = ActivityActionCallable.baseDimen;
                float to7 = ActivityActionCallable.baseDimen;

                this.primary = primary;
                this.secondary = secondary;
                this.content = content;
                this.changed = changed;
                return;
        }
    }

    @Override
    public Object invoke(Object v1, Object v2) {
        Object composable = v1;
        Object obj2 = v2;
        Unit unit = Unit.INSTANCE;
        // The local names are swapped: local primary holds this.secondary and local secondary
        // holds this.primary. As a result, renderWithIds(secondary, primary, ...) below receives
        // this.primary first and this.secondary second. For example, an instance built with (7, 9,
        // ...) hands the helper 7 and then 9.
        int primary = secondary;
        int secondary = this.primary;
        o_2 content = this.content;
        int changed = this.changed;
        int mode = this.mode;

        Composer composer = (Composer) composable;
        ((Integer) obj2).intValue();
        switch (mode) {
            case 1:
                // changed | 1 turns on bit 0, so 8 becomes 9, before p_2.K.
                int cChanged = p_2.K(changed | 1);
                float cF1 = LayoutDimens.baseDimen;
                float cF2 = LayoutDimens.baseDimen;
                float cF3 = LayoutDimens.baseDimen;
                float cF4 = LayoutDimens.baseDimen;
                ComposeHelpers.renderWithIds(secondary, primary, content, composer, cChanged);
                return unit;

            // Handles mode 2 and every value other than 0 and 1.
            default:
                int eChanged = p_2.K(changed | 1);
                float eF1 = SpacingDimens.baseDimen;
                float eF2 = SpacingDimens.baseDimen;
                float eF3 = SpacingDimens.baseDimen;
                float eF4 = SpacingDimens.baseDimen;
                GeneralUtils.renderWithIds(secondary, primary, content, composer, eChanged);
                return unit;

            case 0:
                int iChanged = p_2.K(changed | 1);
                float f1 = ActivityActionCallable.baseDimen;
                float f2 = ActivityActionCallable.baseDimen;
                float f3 = ActivityActionCallable.baseDimen;
                float f4 = ActivityActionCallable.baseDimen;
                AppDecoderHelpers.renderWithIds(secondary, primary, content, composer, iChanged);
                return unit;
        }
    }
}

package app.text;

import P7.m_2;

import S.A_2;
import S.Y_2;
import S.f0_2;
import S.p_2;

import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import j0.e_2;

import k0.L_2;

import M7.a_2;

/**
 * Text span that sets the paint's opacity and shader on every draw. As an UpdateAppearance span it
 * changes only how text looks, not its layout.
 */
public final class ShaderAlphaSpan extends CharacterStyle implements UpdateAppearance {

    /**
     * Source that the lazily computed {@link #shader} is built from.
     */
    public final L_2 state;

    /**
     * Opacity applied to the paint. It is clamped to 0..1; NaN leaves the paint's alpha unchanged.
     */
    public final float alpha;

    public final f0_2 color;
    public final A_2 shader;

    public ShaderAlphaSpan(L_2 state, float alpha) {
        this.state = state;
        this.alpha = alpha;
        this.color = p_2.B(new e_2(e_2.c), Y_2.d);
        this.shader = p_2.v(new a_2(this, 11));
    }

    @Override
    public final void updateDrawState(TextPaint p) {
        float opacity = alpha;
        // The alpha is clamped to 0..1 and scaled to 0..255, so 1.5 becomes 255 and 0.5 gives
        // 127.5 before the int conversion.
        if (!Float.isNaN(opacity)) p.setAlpha(Zd.a_2.O(m_2.o(opacity, 0.0f, 1.0f) * 255));
        // The shader is read on every draw, not once at construction.
        p.setShader((Shader) shader.getValue());
    }
}

/*
 * Holds eight immutable float measurements, stored in the order the constructor takes them.
 * Equality compares every field through f_2.a. hashCode folds the raw float bits of each field.
 * toString writes a readable dump in declaration order. Nothing is computed or derived from the
 * values; the class only carries them.
 */
package app.compose.layout;

import U0.f_2;

import text.BooleanFormatter;

/**
 * Spacing and size values of the invitation credit boost layout.
 */
public final class InvitationWellaDorLayout {

    public final float scrollTopPadding;
    public final float spaceAfterBrandLockup;
    public final float illustrationSize;
    public final float spaceAfterIllustration;
    public final float spaceTitleToBody;
    public final float spaceBodyToLogo;
    public final float creditBureauLogoHeight;
    public final float scrollContentBottomPadding;

    /**
     * Arguments are stored exactly as given, with no range or NaN check, so callers decide units
     * and sign.
     */
    public InvitationWellaDorLayout(float scrollTopPadding, float spaceAfterBrandLockup,
                                       float illustrationSize, float spaceAfterIllustration,
                                       float spaceTitleToBody, float spaceBodyToLogo,
                                       float creditBureauLogoHeight,
                                       float scrollContentBottomPadding) {
        this.scrollTopPadding = scrollTopPadding;
        this.spaceAfterBrandLockup = spaceAfterBrandLockup;
        this.illustrationSize = illustrationSize;
        this.spaceAfterIllustration = spaceAfterIllustration;
        this.spaceTitleToBody = spaceTitleToBody;
        this.spaceBodyToLogo = spaceBodyToLogo;
        this.creditBureauLogoHeight = creditBureauLogoHeight;
        this.scrollContentBottomPadding = scrollContentBottomPadding;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // instanceof also fails for null, so equals(null) returns false without a separate check.
        if (!(other instanceof InvitationWellaDorLayout)) return false;
        InvitationWellaDorLayout that = (InvitationWellaDorLayout) other;
        // Fields are compared in declaration order, and the first mismatch returns false without
        // checking the rest.
        if (!f_2.a(this.scrollTopPadding, that.scrollTopPadding)) return false;
        if (!f_2.a(this.spaceAfterBrandLockup, that.spaceAfterBrandLockup)) return false;
        if (!f_2.a(this.illustrationSize, that.illustrationSize)) return false;
        if (!f_2.a(this.spaceAfterIllustration, that.spaceAfterIllustration)) return false;
        if (!f_2.a(this.spaceTitleToBody, that.spaceTitleToBody)) return false;
        if (!f_2.a(this.spaceBodyToLogo, that.spaceBodyToLogo)) return false;
        if (!f_2.a(this.creditBureauLogoHeight, that.creditBureauLogoHeight)) return false;
        return f_2.a(this.scrollContentBottomPadding, that.scrollContentBottomPadding);
    }

    @Override
    public int hashCode() {
        // Seeds the hash with the first field's bits. For each later field it multiplies by 31 and
        // adds that field's bits; int overflow simply wraps. With every field 0f each term is 0,
        // so the hash is 0.
        int result = Float.floatToIntBits(scrollTopPadding);
        result = result * 31 + Float.floatToIntBits(spaceAfterBrandLockup);
        result = result * 31 + Float.floatToIntBits(illustrationSize);
        result = result * 31 + Float.floatToIntBits(spaceAfterIllustration);
        result = result * 31 + Float.floatToIntBits(spaceTitleToBody);
        result = result * 31 + Float.floatToIntBits(spaceBodyToLogo);
        result = result * 31 + Float.floatToIntBits(creditBureauLogoHeight);
        result = result * 31 + Float.floatToIntBits(scrollContentBottomPadding);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("InvitationWellaDorLayout(");
        builder.append("scrollTopPadding=");
        // Each appendValue call writes one value followed by the label of the next field, so
        // labels and values alternate. The last field has no following label, so it is appended
        // directly through f_2.c and then the closing parenthesis is added.
        BooleanFormatter.appendValue(scrollTopPadding, builder, ", spaceAfterBrandLockup=");
        BooleanFormatter.appendValue(spaceAfterBrandLockup, builder, ", illustrationSize=");
        BooleanFormatter.appendValue(illustrationSize, builder, ", spaceAfterIllustration=");
        BooleanFormatter.appendValue(spaceAfterIllustration, builder, ", spaceTitleToBody=");
        BooleanFormatter.appendValue(spaceTitleToBody, builder, ", spaceBodyToLogo=");
        BooleanFormatter.appendValue(spaceBodyToLogo, builder, ", creditBureauLogoHeight=");
        BooleanFormatter.appendValue(creditBureauLogoHeight, builder, ", scrollContentBottomPadding=");
        builder.append((Object) f_2.c(scrollContentBottomPadding));
        builder.append(')');
        return builder.toString();
    }
}

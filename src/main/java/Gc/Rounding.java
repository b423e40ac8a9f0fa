package Gc;

import com.upokecenter.numbers.EInteger;

/**
 * A non-negative value and the bits discarded from it: lastBit is the last one (0 or 1), olderBits
 * is 1 when any bit before it was non-zero. Values that fit in an int are kept in shiftedSmall.
 */
public final class Rounding implements PaymentMethodModel {
    public int shiftedSmall;
    public EInteger shiftedBig;
    public boolean isSmall;
    public EInteger knownBitLength;
    public int olderBits;
    public int lastBit;

    public Rounding() {
    }

    public Rounding(int lastBit, int olderBits, EInteger value) {
        if (value.signum() < 0) {
            throw new IllegalArgumentException("value is less than 0");
        }
        this.isSmall = value.CanFitInInt32();
        if (this.isSmall) {
            this.shiftedSmall = value.ToInt32Checked();
        } else {
            this.shiftedBig = value;
        }
        this.lastBit = lastBit == 0 ? 0 : 1;
        this.olderBits = olderBits == 0 ? 0 : 1;
    }
}

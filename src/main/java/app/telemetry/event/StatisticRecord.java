/*
 * Immutable set of seven summary statistics with value-based equals, hashCode and toString. equals
 * and hashCode both work on the exact bit patterns of the floating fields, which keeps them
 * consistent with each other. A second constructor takes a presence bitmask and zeroes the absent
 * fields, and the no-arg constructor gives all zeros.
 */
package app.telemetry.event;

import app.serialization.Serializable2;
import app.format.BooleanFormatter;

@Serializable2
public final class StatisticRecord {
    public static final StatisticRecordCompanion Companion =
            new StatisticRecordCompanion();
    public final double median;

    public final float min;

   public final float p10;

   public final int count;
   public final double avg;
   public final float p90;
    public final float max;

    public StatisticRecord(double median, float min, float p10, int count,
                           double avg, float p90, float max) {
        this.median = median;
        this.min = min;
        this.p10 = p10;
        this.count = count;
        this.avg = avg;
        this.p90 = p90;
        this.max = max;
    }

    /**
     * Compares with Double.compare and Float.compare instead of ==, so NaN equals NaN while 0.0
     * and -0.0 are unequal, which matches the bit-based hashCode.
     */
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof StatisticRecord)) return false;
        StatisticRecord that = (StatisticRecord) other;
        if (java.lang.Double.compare(this.median, that.median) !=
                0) return false;
        if (java.lang.Float.compare(min, that.min) != 0)
            return false;
        if (java.lang.Float.compare(p10, that.p10) != 0)
            return false;

        if (count != that.count) return false;

        if (java.lang.Double.compare(avg, that.avg) !=
                0)
            return false;

        if (java.lang.Float.compare(p90, that.p90) != 0)
            return false;

        return java.lang.Float.compare(max, that.max) == 0;
    }

    /**
     * Folds the fields in declaration order with 31 as the multiplier. Each double adds its high
     * 32 bits XORed with its low 32 bits, and the floatToIntBits of max is added last without a
     * further multiply.
     */
    public int hashCode() {
        var temp =
                java.lang.Double.doubleToLongBits(median);
        int result = BooleanFormatter.addFloatHash(min, ((int) (temp ^
                (temp >>> 32))) * 31, 31);
        result = BooleanFormatter.addFloatHash(p10, result, 31);
        result = (count + result) * 31;
        temp =
                java.lang.Double.doubleToLongBits(avg);
        result = BooleanFormatter.addFloatHash(p90, ((int) (temp ^
                (temp >>> 32)) + result) * 31, 31);
        return java.lang.Float.floatToIntBits(max) + result;
    }

    public String toString() {
        return BooleanFormatter.appendAndClose(new StringBuilder("StatisticRecord(median=").append(median)
                .append(", min=").append(min).append(", p10=").append(p10)
                .append(", count=").append(count).append(", avg=").append(avg).append(", p90=")
                .append(p90).append(", max="), max, ')');
    }

    /**
     * Bits 1, 2, 4, 8, 0x10, 0x20 and 0x40 select median, min, p10, count, avg, p90 and max in
     * that order, and a clear bit forces zero whatever the argument. Example: seen = 0x09 keeps
     * median and count and zeroes the other five.
     */
    public StatisticRecord(int seen, double median, float min,
                           float p10, int count, double avg, float p90, float max) {
        // each bit of seen marks a field that was present
        if ((seen & 1) == 0) {
            this.median = 0.0D;
        } else {
            this.median = median;
        }
        if ((seen & 2) == 0) {
            this.min = 0.0f;
        } else {
            this.min = min;
        }
        if ((seen & 4) == 0) {
            this.p10 = 0.0f;
        } else {
            this.p10 = p10;
        }
        if ((seen & 8) == 0) {
            this.count = 0;
        } else {
            this.count = count;
        }
        if ((seen & 0x10) == 0) {
            this.avg = 0.0D;
        } else {
            this.avg = avg;
        }
        if ((seen & 0x20) == 0) {
            this.p90 = 0.0f;
        } else {
            this.p90 = p90;
        }
        if ((seen & 0x40) == 0) {
            this.max = 0.0f;
        } else {
            this.max = max;
        }
    }

    /**
     * Same result as the bitmask constructor with seen = 0: every field is zero.
     */
    public StatisticRecord() {
        this(0.0D, 0.0f, 0.0f, 0, 0.0D,
                0.0f, 0.0f);
    }
}

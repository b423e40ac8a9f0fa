// Stands in for the numbers library's internal helpers (not public in the library).
package app.numbers

import com.upokecenter.numbers.EInteger

object NumberUtils {
    /** 10^0 .. 10^9. */
    @JvmField
    val POWERS_OF_TEN = intArrayOf(1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000)

    @JvmStatic
    fun powerOfFive(exponent: Int): EInteger = EInteger.FromInt32(5).Pow(exponent)

    /** Bits in the magnitude of value. */
    @JvmStatic
    fun bitLength(value: Int): Int = 32 - Integer.numberOfLeadingZeros(Math.abs(value))

    /** The double bits of an integer below 2^53, with the sign. */
    @JvmStatic
    fun integerToDoubleBits(value: Long, negative: Boolean): Long =
        java.lang.Double.doubleToRawLongBits(if (negative) -value.toDouble() else value.toDouble())
}

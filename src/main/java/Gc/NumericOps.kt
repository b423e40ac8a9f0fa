/*
 * Declares the arithmetic a number context needs without fixing its representation: sign, zero,
 * NaN, infinity and integrality tests; conversions to ERational, EDecimal, EFloat and primitives;
 * and access to the numerator, denominator and bit length of a pair value. Arguments are typed
 * only as Comparable or Any, so the signatures do not say which representation a call accepts.
 */
package Gc

import com.upokecenter.numbers.EDecimal
import com.upokecenter.numbers.EFloat
import com.upokecenter.numbers.EInteger
import com.upokecenter.numbers.ERational

/**
 * Number operations over one value representation (Long or EInteger) and over binary floats
 * (EFloat) built from a mantissa and an exponent.
 */
interface NumericOps {
    fun signum(x: Comparable<*>): Int
    fun getZero(): Any
    fun toFixedPoint(x: Comparable<*>): ERational
    fun toNumber(x: Comparable<*>): EFloat
    fun isNaN(x: Comparable<*>): Boolean
    fun toDecimal(x: Comparable<*>): EDecimal
    fun shiftLeft(v: EInteger, w: EInteger): EInteger
    fun newPairOf(numerator: EInteger, denominator: EInteger, signum: Int): Any
    fun newPair(numerator: EInteger, denominator: EInteger, signum: Int): Any
    fun toRationalValue(x: Comparable<*>): EInteger
    fun getFlags(x: Any): Int
    fun toFraction(x: EInteger): EInteger
    fun getNumerator(x: Any): EInteger
    fun getDenominator(x: Any): EInteger
    fun getBitLength(x: Any): Int
    fun isInfinite(x: Comparable<*>): Boolean
    /**
     * Both rounding factories return PaymentMethodModel, the rounding state that Rounding
     * implements. That state is a non-negative value, its last discarded bit, and a flag for any
     * older non-zero bits.
     */
    fun createRounding(mode: Int, scale: Int, value: EInteger): PaymentMethodModel
    fun getNumeratorBig(x: Any): EInteger
    fun getDenominatorBig(x: Any): EInteger
    fun isDefined(x: Comparable<*>): Boolean
    fun roundTo(value: EInteger, scale: EInteger): EInteger
    fun isIntegral(x: Comparable<*>): Boolean
    fun toDouble(x: Comparable<*>): Double
    fun getRadix(): Int
    fun toIntExact(x: Comparable<*>): Int
    fun toLongValue(x: Comparable<*>): Long
    fun createShiftedRounding(x: EInteger, signum: Int, shift: Int): PaymentMethodModel
    fun toFloat(x: Comparable<*>): Float
    fun fitsInInt(x: Comparable<*>): Boolean
    fun tryExactRoot(x: EInteger): EInteger?
    fun isNegative(x: Comparable<*>): Boolean
    fun isExactFloat(x: Comparable<*>): Boolean
}

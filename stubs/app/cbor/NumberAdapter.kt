// Stands in for the CBOR library's number interface (not public in the library): one number type's tests and conversions.
package app.cbor

import com.upokecenter.numbers.EDecimal
import com.upokecenter.numbers.EFloat
import com.upokecenter.numbers.EInteger
import com.upokecenter.numbers.ERational

interface NumberAdapter {
    fun toIntValue(comparable: Comparable<*>): Int
    fun toLongValue(comparable: Comparable<*>): Long
    fun toFloatValue(comparable: Comparable<*>): Float
    fun toDoubleValue(comparable: Comparable<*>): Double
    fun toDecimal(comparable: Comparable<*>): ERational
    fun getBigValue(comparable: Comparable<*>): EInteger
    fun getFractionPart(comparable: Comparable<*>): EFloat
    fun asValue(comparable: Comparable<*>): EDecimal
    fun isSmallInteger(comparable: Comparable<*>): Boolean
    fun isIntegralValue(comparable: Comparable<*>): Boolean
    fun isWithinRange(comparable: Comparable<*>): Boolean
    fun isZeroValue(comparable: Comparable<*>): Boolean
    fun isExactFloat(comparable: Comparable<*>): Boolean
    fun isSpecialValue(comparable: Comparable<*>): Boolean
    fun isInfiniteValue(comparable: Comparable<*>): Boolean
    fun compareValues(comparable: Comparable<*>): Int
}

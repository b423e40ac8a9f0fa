// Stands in for the numbers library's IRadixMath (com.upokecenter.numbers, served but package-private, so a class
// outside that package cannot implement it): the three operations the merged handler provides.
package numbers

import com.upokecenter.numbers.EContext

interface NumberArithmetic {
    fun reduce(you: Any?, value: EContext?): Any?

    fun divide(you: Any?, jsonObject: Any?, value: EContext?): Any?

    fun roundToPrecision(you: Any?, value: EContext?): Any?
}

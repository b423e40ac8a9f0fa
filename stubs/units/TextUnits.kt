// Stand-in for Compose's packed text-unit helpers, which are internal to ui-unit: the type sits in
// bits 32..39 and the amount's float bits in the low 32.
package units

object TextUnits {
    @JvmStatic
    fun typeOf(packed: Long): Long = packed and 0xFF00000000L

    @JvmStatic
    fun amountOf(packed: Long): Float = java.lang.Float.intBitsToFloat((packed and 0xFFFFFFFFL).toInt())
}

object UnitTypes {
    @JvmStatic
    fun same(a: Long, b: Long): Boolean = a == b
}

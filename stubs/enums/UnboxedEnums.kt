// Stands in for the optimiser's unboxed-enum helper: an unboxed enum value is its ordinal plus one (0 is null).
package enums

object UnboxedEnums {
    @JvmStatic
    fun ordinalOf(value: Int): Int = value - 1
}

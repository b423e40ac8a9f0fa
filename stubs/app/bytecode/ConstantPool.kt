// Stands in for a class-file writer's constant pool (a bytecode library's internal symbol table).
package app.bytecode

class ConstantPool(@JvmField val majorVersion: Int) {
    private val utf8 = LinkedHashMap<String, Int>()

    /** Index of the CONSTANT_Utf8 entry for value, adding it when new (indexes start at 1). */
    fun addUtf8(value: String): Int = utf8.getOrPut(value) { utf8.size + 1 }
}

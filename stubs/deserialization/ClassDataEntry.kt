// Stand-in for kotlin-reflect's internal class data and its lookup (internal API of kotlin-reflect).
package deserialization

class ClassDataEntry(@JvmField val klass: Class<*>, @JvmField val data: Array<String>, @JvmField val strings: Array<String>)

interface ClassDataLookup {
    fun resolveClass(classId: names.ClassIdentifier): ClassDataEntry?
}

// Stand-in for kotlin-reflect's internal class-data reader (internal API of kotlin-reflect): reads the
// Kotlin metadata annotation of a found class.
package descriptors

class KotlinClass(@JvmField val klass: Class<*>)

class ClassDataReader {
    fun read(kotlinClass: KotlinClass): deserialization.ClassDataEntry? {
        val metadata = kotlinClass.klass.getAnnotation(Metadata::class.java) ?: return null
        return deserialization.ClassDataEntry(kotlinClass.klass, metadata.data1, metadata.data2)
    }
}

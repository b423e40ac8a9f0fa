// Stand-in for kotlin-reflect's internal class-id helper (internal API of kotlin-reflect).
package reflectutil

object ClassIdentifiers {
    @JvmStatic
    fun from(klass: Class<*>): names.ClassIdentifier = names.ClassIdentifier(klass.name)
}

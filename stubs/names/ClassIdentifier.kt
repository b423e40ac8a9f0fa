// Stand-in for kotlin-reflect's internal class id (internal API of kotlin-reflect).
package names

data class ClassIdentifier(val fqName: String)

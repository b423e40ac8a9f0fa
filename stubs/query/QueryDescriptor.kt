// Stand-in for the realtime database's query spec (firebase-database internals, not served).
package query

class QueryPath(private val parts: List<String>) {
    fun segments(): List<String> = parts
}

class QueryParams(private val wire: Map<String, Any?>) {
    fun toWireMap(): Map<String, Any?> = wire
}

class QueryDescriptor(@JvmField val path: QueryPath, @JvmField val params: QueryParams)

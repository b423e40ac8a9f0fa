// Stand-in for the realtime database's listen records (firebase-database internals, not served).
package connection

data class ListenQuerySpec(val path: List<String>, val params: Map<String, Any?>)

class PendingListen(
    @JvmField val callback: Any?,
    @JvmField val query: ListenQuerySpec,
    @JvmField val tag: Long?,
    @JvmField val hashProvider: database.ListenCallback,
)

// Stand-in for the realtime database's persistent connection and its listen bookkeeping
// (firebase-database internals, not served). No server is reached: while disconnected, listens are
// only kept, and sent actions are recorded in order.
package database

import connection.ListenQuerySpec
import connection.PendingListen

class DbLogger(private val tag: String) {
    fun isDebugEnabled(): Boolean = android.util.Log.isLoggable(tag, android.util.Log.DEBUG)

    fun debug(throwable: Throwable?, message: String, vararg args: Any?) {
        android.util.Log.d(tag, message, throwable)
    }
}

class PersistentConnection {
    @JvmField val logger = DbLogger("PersistentConnection")
    @JvmField val listens = HashMap<ListenQuerySpec, PendingListen>()
    @JvmField val sentActions = ArrayList<Pair<String, Map<*, *>>>()
    @JvmField var connected = false
    @JvmField var authToken: String? = null
    @JvmField var appCheckToken: String? = null
    @JvmField var idleChecks = 0

    fun isConnected(): Boolean = connected

    fun sendListen(listen: PendingListen) {
        val data = HashMap<String, Any?>()
        data["p"] = checks.Assertions.pathToString(listen.query.path)
        data["q"] = listen.query.params
        if (listen.tag != null) data["t"] = listen.tag
        sendAction("q", false, data, listen.callback)
    }

    fun removeListen(query: ListenQuerySpec): PendingListen? = listens.remove(query)

    fun sendAction(action: String, isSensitive: Boolean, data: Map<out String?, Any?>, onResponse: Any?) {
        sentActions.add(Pair(action, data))
    }

    fun sendAuth(restoreStateAfterComplete: Boolean) {
        sendAction("auth", true, mapOf("cred" to authToken), null)
    }

    fun sendAppCheckToken(restoreStateAfterComplete: Boolean) {
        sendAction("appcheck", true, mapOf("token" to appCheckToken), null)
    }

    fun doIdleCheck() {
        idleChecks++
    }
}

class RepoCore(@JvmField val connection: PersistentConnection)

class DatabaseRepo(@JvmField val connection: PersistentConnection) {
    @JvmField val logger = DbLogger("Repo")
}

class QueryTag(@JvmField val value: Long)

/** Completion of a listen, or the hash of the data the client holds. */
fun interface ListenCallback {
    fun onListenComplete(status: String?, errorMessage: String?)
}

interface ListenSource {
    fun addListener(query: query.QueryDescriptor, tag: QueryTag?, hashProvider: ListenCallback, onComplete: ListenCallback?)

    fun removeListener(query: query.QueryDescriptor)
}

/** Told when the app-check token changes. */
interface TokenListener {
    fun onAuthTokenChanged(newToken: String?)
}

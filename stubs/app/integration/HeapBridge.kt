// Stand-in for the session-replay SDK's bridge to the product-analytics SDK (not served): the analytics SDK's id getters, found by reflection, called on demand.
package app.integration

import java.lang.reflect.Method

class HeapBridge {
    var sessionIdMethod: Method? = null
    var userIdMethod: Method? = null
    var environmentIdMethod: Method? = null

    fun sessionId(): String? = sessionIdMethod?.invoke(null) as String?
    fun userId(): String? = userIdMethod?.invoke(null) as String?
    fun environmentId(): String? = environmentIdMethod?.invoke(null) as String?

    override fun toString(): String = "HeapBridge(session=${sessionIdMethod?.name}, user=${userIdMethod?.name}, environment=${environmentIdMethod?.name})"
}

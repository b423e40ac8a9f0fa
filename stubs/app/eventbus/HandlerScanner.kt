// Stands in for Otto's annotated handler finder (not public in the library): the @Produce and @Subscribe methods of a class.
package app.eventbus

import com.squareup.otto.Produce
import com.squareup.otto.Subscribe
import java.lang.reflect.Method

object HandlerScanner {
    /** Listener class to its producer methods by event type. */
    @JvmField
    val producersCache = java.util.concurrent.ConcurrentHashMap<Class<*>, Map<Class<*>, Method>>()

    /** Listener class to its subscriber methods by event type. */
    @JvmField
    val subscribersCache = java.util.concurrent.ConcurrentHashMap<Class<*>, Map<Class<*>, Set<Method>>>()

    @JvmStatic
    fun loadAnnotatedMethods(listenerClass: Class<*>, producers: HashMap<Any?, Any?>, subscribers: HashMap<Any?, Any?>) {
        for (method in listenerClass.declaredMethods) {
            if (method.isBridge) continue
            if (method.isAnnotationPresent(Subscribe::class.java) && method.parameterTypes.size == 1) {
                @Suppress("UNCHECKED_CAST")
                (subscribers.getOrPut(method.parameterTypes[0]) { HashSet<Method>() } as HashSet<Method>).add(method)
            } else if (method.isAnnotationPresent(Produce::class.java) && method.parameterTypes.isEmpty()) {
                producers[method.returnType] = method
            }
        }
        @Suppress("UNCHECKED_CAST")
        producersCache[listenerClass] = producers as Map<Class<*>, Method>
        @Suppress("UNCHECKED_CAST")
        subscribersCache[listenerClass] = subscribers as Map<Class<*>, Set<Method>>
    }
}

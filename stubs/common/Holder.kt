// Stand-in for merged library holders (the crash reporter's client-report counters, the time client's
// owner, kotlin-reflect's class finder), which are internal to their libraries.
package common

import io.sentry.DataCategory
import io.sentry.clientreport.DiscardReason
import io.sentry.util.LazyEvaluator
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

class Holder(private val seed: Any?, private val kind: Int) {
    /** kind 6: a lazily built map of (reason, category) to a counter, one for every pair; otherwise the seed. */
    @JvmField
    val value: Any? = if (kind == 6) LazyEvaluator {
        val counters = ConcurrentHashMap<Pair<String?, String?>, AtomicLong>()
        for (reason in DiscardReason.values()) {
            for (category in DataCategory.values()) {
                counters[Pair(reason.reason, category.category)] = AtomicLong(0L)
            }
        }
        counters
    } else seed

    /** The class named by id, loaded through the held class loader, or null when there is none. */
    fun findKotlinClass(id: names.ClassIdentifier): descriptors.KotlinClass? = try {
        descriptors.KotlinClass(Class.forName(id.fqName, false, (value as? ClassLoader) ?: javaClass.classLoader))
    } catch (e: ClassNotFoundException) {
        null
    }
}

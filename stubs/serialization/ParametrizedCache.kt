// Stand-in for kotlinx.serialization's internal per-class serializer cache (internal API of the library).
package serialization

import java.lang.ref.SoftReference
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer

/**
 * Each class's softly held entry maps type-argument lists to serializer results; a cleared entry
 * is rebuilt when requested.
 */
interface ParametrizedCache {
    fun getOrCompute(key: KClass<Any>, computation: List<KType>): Result<KSerializer<Any>?>
}

/** One soft value per class. */
class ClassValueMap : ClassValue<SoftValue>() {
    override fun computeValue(type: Class<*>): SoftValue = SoftValue()
}

class SoftValue {
    @Volatile
    @JvmField
    var reference: SoftReference<Any?> = SoftReference(null)

    @Synchronized
    fun getOrSet(factory: () -> Any): Any {
        reference.get()?.let { return it }
        val value = factory()
        reference = SoftReference(value)
        return value
    }
}

class CacheEntry {
    @JvmField
    val serializers = ConcurrentHashMap<List<TypeWrapper>, Result<KSerializer<Any>?>>()
}

/** Builds a new CacheEntry. */
class CacheEntryFactory(private val kind: Int) : () -> Any {
    override fun invoke(): Any = CacheEntry()
}

data class TypeWrapper(val type: KType)

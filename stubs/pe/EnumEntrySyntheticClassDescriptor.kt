// Stand-in for kotlin-reflect's internal enum-entry class descriptor: an enum entry of a deserialized class.
package pe

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.storage.NotNullLazyValue

/**
 * Only keeps its arguments; kotlin-reflect's real one is a ClassDescriptor with a member scope.
 */
class EnumEntrySyntheticClassDescriptor(
    @JvmField val storageManager: Any?,
    @JvmField val host: Ze.i_2,
    @JvmField val name: kotlin.reflect.jvm.internal.impl.name.Name,
    @JvmField val memberNames: NotNullLazyValue<*>,
    @JvmField val annotations: Ze.a_2,
    @JvmField val source: SourceElement,
) {
    companion object {
        @JvmStatic
        fun create(storageManager: Any?, host: Ze.i_2, name: kotlin.reflect.jvm.internal.impl.name.Name, memberNames: NotNullLazyValue<*>, annotations: Ze.a_2, source: SourceElement): EnumEntrySyntheticClassDescriptor =
            EnumEntrySyntheticClassDescriptor(storageManager, host, name, memberNames, annotations, source)
    }
}

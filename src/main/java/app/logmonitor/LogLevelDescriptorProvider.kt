/*
 * Produces, on each invoke, the serializer object for LogLevel. Each constant is paired by
 * position with a serial name and an optional annotation array. A single shared instance is kept
 * in the companion.
 */
package app.logmonitor

import Ef.A_2
import Ef.z_2

/** Builds the LogLevel enum serializer whose entries are serialized as "warn", "error" and "critical". */
class LogLevelDescriptorProvider : () -> A_2 {
    override fun invoke(): A_2 {
        val name = "com.solraren.android.internal.core.logmonitor.processing.LogLevel"
        val values = LogLevel.values()
        // Names pair with constants by position. Any constant beyond the third falls back to its
        // own name through getOrNull.
        val names = arrayOf("warn", "error", "critical")
        // Every entry is null, so the annotation loop below does not run for these three levels.
        val annotations = arrayOf<Array<Annotation>?>(null, null, null)
        val serialDescriptor = z_2(name, values.size)
        // The index advances once per constant, keeping names and annotations aligned with
        // `values`.
        var index = 0
        for (level in values) {
            serialDescriptor.j(names.getOrNull(index) ?: level.name, false)
            val elementAnnotations: Array<Annotation>? = annotations.getOrNull(index)
            if (elementAnnotations != null) {
                for (annotation in elementAnnotations) {
                    // Attach the annotation to the element that was added last.
                    val elementIndex: Int = serialDescriptor.d
                    val annotationsByIndex = serialDescriptor.f
                    var list = annotationsByIndex[elementIndex]
                    if (list == null) {
                        list = ArrayList(1)
                        annotationsByIndex[serialDescriptor.d] = list
                    }
                    list.add(annotation)
                }
            }
            ++index
        }
        // The descriptor is stored into `b` after construction, so it is assigned before the
        // object is returned.
        return A_2(name, values).also {
            it.b = serialDescriptor
        }
    }


    companion object {

        /**
         * One shared provider. Each invoke still builds a new descriptor and serializer.
         */
        val instance = LogLevelDescriptorProvider()
    }
}

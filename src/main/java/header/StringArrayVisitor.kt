package header

import app.clicks.DispatchHolder
import descriptors.AnnotationVisitor
import descriptors.ValueVisitor
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue

/**
 * Collects the strings of one string-array argument of @Metadata and stores them in the reader held
 * by the owner: mode 0 fills its data, mode 1 its strings.
 */
class StringArrayVisitor(private val owner: DispatchHolder, private val mode: Int) : ValueVisitor {
    private val values = ArrayList<String>()

    override fun visitValue(value: Any?) {
        if (value is String) values.add(value)
    }

    override fun visitAnnotationType(value: ClassLiteralValue) {}

    override fun visitEnum(enumClassId: ClassId, enumEntryName: Name) {}

    override fun visitAnnotation(classId: ClassId): AnnotationVisitor? = null

    override fun visitEnd() {
        val reader = owner.target as ClassHeaderReader
        if (mode == 0) reader.data = values.toTypedArray() else reader.strings = values.toTypedArray()
    }
}

/*
 * Callback contract for the elements of an annotation collection argument: one call per value
 * kind, a nested visitor per annotation, then visitEnd.
 */
package descriptors;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue;

public interface ValueVisitor {
  void visitValue(Object value);

  void visitAnnotationType(ClassLiteralValue value);

  void visitEnum(ClassId enumClassId, Name enumEntryName);

  AnnotationVisitor visitAnnotation(ClassId classId);

  void visitEnd();
}

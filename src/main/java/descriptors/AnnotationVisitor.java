/*
 * Callback contract for walking an annotation's named arguments: each kind of value gets its own
 * call, nested annotations and collections return a further visitor, and visitEnd closes the walk.
 */
package descriptors;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue;

public interface AnnotationVisitor {
  void visitConstant(Name name, Object value);

  void visitClassLiteral(Name name, ClassLiteralValue value);

  void visitEnum(Name name, ClassId enumClassId, Name enumEntryName);

  AnnotationVisitor visitAnnotation(Name name, ClassId classId);

  ValueVisitor visitCollection(Name name);

  void visitEnd();
}

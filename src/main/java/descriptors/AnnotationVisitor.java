package descriptors;

import names.ClassId;
import names.Name;
import types.ValueType;

/**
 * Receives an annotation's arguments by name. Nested annotations and collections return their own
 * visitors, and visitEnd closes the annotation.
 */
public interface AnnotationVisitor {
  void visitConstant(Name name, Object value);

  void visitClassLiteral(Name name, ValueType value);

  void visitEnum(Name name, ClassId enumClassId, Name enumEntryName);

  AnnotationVisitor visitAnnotation(Name name, ClassId classId);

  ValueVisitor visitCollection(Name name);

  void visitEnd();
}

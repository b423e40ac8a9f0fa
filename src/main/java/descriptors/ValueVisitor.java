package descriptors;

import names.ClassId;
import names.Name;
import types.ValueType;

/**
 * Receives the unnamed elements of one collection argument, closed by visitEnd.
 */
public interface ValueVisitor {
  void visitValue(Object value);

  void visitAnnotationType(ValueType value);

  void visitEnum(ClassId enumClassId, Name enumEntryName);

  AnnotationVisitor visitAnnotation(ClassId classId);

  void visitEnd();
}

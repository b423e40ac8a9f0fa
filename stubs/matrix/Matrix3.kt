// Stand-in for an image library's 3x3 matrix and transform holder (not served).
package matrix

class Matrix3(@JvmField val values: FloatArray = FloatArray(9)) {
    override fun toString(): String = values.joinToString(prefix = "Matrix3(", postfix = ")")
}

class MatrixTransform(@JvmField val matrix: Matrix3 = Matrix3())

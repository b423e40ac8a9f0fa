// Stands in for a class-file writer's byte vector (a bytecode library's internal buffer).
package app.output

import java.io.ByteArrayOutputStream

class ByteSink {
    private val out = ByteArrayOutputStream()

    fun putShort(value: Int): ByteSink {
        out.write(value ushr 8)
        out.write(value)
        return this
    }

    fun putInt(value: Int): ByteSink {
        putShort(value ushr 16)
        return putShort(value)
    }

    fun toByteArray(): ByteArray = out.toByteArray()
}

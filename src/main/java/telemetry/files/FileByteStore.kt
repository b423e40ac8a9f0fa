/*
 * Writes and reads whole files as byte arrays. Both directions catch IOException and
 * SecurityException. On either failure they pass level 5, the MAINTAINER and TELEMETRY tags, a
 * message lambda and the exception to internalLogger.G, then return a fallback value instead of
 * throwing.
 */
package telemetry.files

import Vd.i_2
import Zd.a_2
import i6.b_2
import i6.InternalLogger
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

internal class FileByteStore(
    private val internalLogger: InternalLogger
) : FileDataWriter {

    companion object {
        val EMPTY_BYTES = ByteArray(0)

        /**
         * Opening FileOutputStream with append false truncates an existing file, and either mode
         * creates a missing one. The stream from a_2.o is closed by use only after the lock is
         * released in finally.
         */
        internal fun writeFile(file: File, append: Boolean, data: ByteArray) {
            val stream = a_2.o(file, FileOutputStream(file, append), append)
            stream.use {
                val fc = it.channel
                // lock() blocks until an exclusive lock over the whole file is held, and the
                // finally block releases it even if the write throws.
                val fileLock = fc.lock()
                try {
                    it.write(data)
                } finally {
                    fileLock.release()
                }
            }
        }
    }


    /**
     * Returns true only when writeFile completes, and false for the two caught exception types;
     * any other exception propagates.
     */
    override fun write(file: File, data: Any, append: Boolean): Boolean {
        // The cast throws ClassCastException for anything other than a ByteArray, and neither
        // catch below handles it.
        val data2 = data as ByteArray
        try {
            writeFile(file,append, data2)
            return true
        } catch (ioException: IOException) {
            val message = { "Unable to write data to file: ${file.path}" }
            val throwable2 = ioException
            internalLogger.G(
                5,
                listOf(b_2.MAINTAINER, b_2.TELEMETRY),
                message,
                throwable2
            )
            return false
        } catch (securityException: SecurityException) {
            val message2 = { "Unable to write data to file due to security restrictions: ${file.path}" }
            val e2 = securityException
            internalLogger.G(
                5,
                listOf(b_2.MAINTAINER, b_2.TELEMETRY),
                message2,
                e2
            )
            return false
        }
    }

    fun read(file: File): Any {
        // A missing file, a directory and a caught exception all return this shared zero-length
        // array. Only the final else branch returns bytes from i_2.R0.
        val data = EMPTY_BYTES
        try {
            if (!file.exists()) {
                val message = { "Unable to read data from file, it doesn't exist: ${file.path}" }
                internalLogger.G(
                    5,
                    listOf(b_2.MAINTAINER, b_2.TELEMETRY),
                    message
                )
            } else if (file.isDirectory()) {
                val message2 = { "Unable to read data from file, it is a directory: ${file.path}" }
                internalLogger.G(
                    5,
                    listOf(b_2.MAINTAINER, b_2.TELEMETRY),
                    message2
                )
            } else {
                val inputBytes = i_2.R0(file)
                return inputBytes
            }
        } catch (ioException: IOException) {
            val message3 = { "Unable to read data from file: ${file.path}" }
            val throwable2 = ioException
            internalLogger.G(
                5,
                listOf(b_2.MAINTAINER, b_2.TELEMETRY),
                message3,
                throwable2
            )
        } catch (securityException2: SecurityException) {
            val message4 = { "Unable to read data from file due to security restrictions: ${file.path}" }
            val throwable3 = securityException2
            internalLogger.G(
                5,
                listOf(b_2.MAINTAINER, b_2.TELEMETRY),
                message4,
                throwable3
            )
        }
        return data
    }
}

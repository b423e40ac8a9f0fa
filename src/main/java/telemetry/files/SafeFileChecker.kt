/*
 * Returns the Boolean from i_2.Q0 for a file, turning FileNotFoundException and SecurityException
 * into false.
 */
package telemetry.files

import Vd.i_2
import i6.b_2
import i6.InternalLogger
import java.io.File
import java.io.FileNotFoundException

class SafeFileChecker(
    private val internalLogger: InternalLogger
) {

    fun canAccess(file: File): Boolean {
        // Both catches pass level 5, the MAINTAINER and TELEMETRY tags, a message lambda naming
        // the file path and the caught exception to internalLogger.G, then return false. Any other
        // exception thrown by i_2.Q0 propagates to the caller unchanged.
        try {
            return i_2.Q0(file)
        } catch (fileNotFoundException: FileNotFoundException) {
            val messageBuilder = { "Unable to delete file, it was not found: ${file.path}" }
            internalLogger.apply {
                val fileNotFoundException2 = fileNotFoundException
                val list2 = listOf(b_2.MAINTAINER, b_2.TELEMETRY)
                val messageBuilder2 = messageBuilder
                G(
                    5,
                    list2,
                    messageBuilder2,
                    fileNotFoundException2
                )
            }
            return false
        } catch (securityException: SecurityException) {
            val messageBuilder3 = { "Unable to delete file due to security restrictions: ${file.path}" }
            internalLogger.apply {
                val securityException2 = securityException
                val list22 = listOf(b_2.MAINTAINER, b_2.TELEMETRY)
                val messageBuilder22 = messageBuilder3
                G(
                    5,
                    list22,
                    messageBuilder22,
                    securityException2
                )
            }
            return false
        }
    }
}

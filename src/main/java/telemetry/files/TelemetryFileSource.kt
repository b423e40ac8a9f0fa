package telemetry.files

import java.io.File

/**
 * Hands out the file a batch is written to, and the file being written, if any.
 */
interface TelemetryFileSource {
    fun getOutputFile(ignoredCreate: Boolean): File?

    fun getCurrentFile(): File?
}

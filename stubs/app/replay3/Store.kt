// Stand-in for the session-replay SDK's telemetry report store (not served): writes each report as a JSON file under the app's files folder.
package app.replay3

import android.app.Application
import app.device.AppContextInfo
import app.runtime.RuntimeHelper
import java.io.File
import org.json.JSONObject

class Store(
    val environment: AppContextInfo?,
    val configuration: JSONObject,
    val runtime: RuntimeHelper,
    val application: Application,
) {
    val folder: File get() = File(application.filesDir, "cs/telemetry")

    fun save(report: JSONObject): File {
        folder.mkdirs()
        val file = File(folder, "report_${System.currentTimeMillis()}.json")
        file.writeText(report.toString())
        return file
    }
}

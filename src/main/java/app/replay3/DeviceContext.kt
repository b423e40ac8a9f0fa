/*
 * Captures a snapshot of device and app details once, at construction: creation time in epoch
 * milliseconds, version and id strings, default locale and time zone, a device class, and JSON
 * objects for type origin and screen resolution. Nothing is recomputed later, so fresh values need
 * a new instance.
 */
package app.replay3

import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class DeviceContext internal constructor(deviceInfo: DeviceInfo) {
    val timestamp: Long = Date().time

    val typeOrigin: JSONObject
    val appVersion: String
    val appId: String
    val locale: String
    val deviceClass: Int
    val timeZone: String
    val resolution: JSONObject
    val sdkVersion: String
    var unused = 0
    var label: String? = null
    val breadcrumbs = JSONArray()

    init {
        val logger = deviceInfo.logger
        // Class 2 when the logger_isTablet resource is true, else 1.
        deviceClass = if (deviceInfo.context.resources.getBoolean(R.bool.logger_isTablet)) 2 else 1

        appVersion = deviceInfo.appVersion()
        locale = Locale.getDefault().toString()
        appId = deviceInfo.appId()
        sdkVersion = deviceInfo.sdkVersion()
        timeZone = TimeZone.getDefault().id

        val typeOrigin = JSONObject()
        try {
            typeOrigin.put("sf", "release")
            typeOrigin.put("an", deviceInfo.appInfo.appName())
            typeOrigin.put("st", "sdk-android")
        } catch (e: JSONException) {
            logger.errorWithThrowable("Failed to get Type Origin json for event.", e)
        }
        // A JSONException is only logged, so the object keeps whatever keys were put before the
        // failure and is still assigned.
        this.typeOrigin = typeOrigin

        val hasHeatmap: Boolean = SdkSettings.features.contains("heatmap")
        val resolution = JSONObject()
        try {
            val w = deviceInfo.scaled(deviceInfo.width)
            val h = deviceInfo.scaled(deviceInfo.height)
            resolution.put("w", w)
            resolution.put("h", h)
            resolution.put("d", deviceInfo.density)
            // With the heatmap feature, the height-to-width ratio and the scaled status bar height
            // are added; a 400 by 800 screen passes 2000 to toRatio.
            if (hasHeatmap) {
                resolution.put("ra", BufferedOutputHelper.toRatio(h * 1000f / w))
                resolution.put("sbh", deviceInfo.scaled(deviceInfo.statusBarHeightPx))
            }
        } catch (e: JSONException) {
            logger.errorWithThrowable("Failed to process device resolution for bundle.", e)
        }

        this.resolution = resolution
    }
}

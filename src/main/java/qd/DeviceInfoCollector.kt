/*
 * Gathers application, library and device metadata into protobuf messages for the given Context.
 * The three messages are built lazily without synchronization, so each is computed on first read
 * and then stays fixed. The ID tasks set advertiserId and vendorId from outside, and those values
 * only take effect if they are set before deviceInfo is first read.
 */
package qd

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import io.heap.core.common.proto.CommonProtos
import proto.builders.DeviceType
import com.TelleTor.TelleTor2.R

internal class DeviceInfoCollector(val context: Context) {

    val applicationInfo: CommonProtos.ApplicationInfo by lazy(LazyThreadSafetyMode.NONE) {
        // Falls back to "unknown" both when the package lookup fails and when versionName is null.
        var versionName = "unknown"
        val packageInfo = context.applicationInfo
        val label = context.packageManager.getApplicationLabel(packageInfo)
        try {
            context.packageManager.apply {
                versionName = getPackageInfo(packageInfo.packageName, 0).versionName ?: "unknown"
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // The version stays "unknown"
        }

        CommonProtos.ApplicationInfo.newBuilder()
            .setAppName(label.toString())
            .setAppId(packageInfo.packageName)
            .setAppVersion(versionName)
            .build()
    }

    val libraryInfo: CommonProtos.LibraryInfo by lazy(LazyThreadSafetyMode.NONE) {
        CommonProtos.LibraryInfo.newBuilder()
            .setLibraryName("android_core")
            .setLibraryVersion("0.8.3")
            .setLibraryPlatform("Android ${Build.VERSION.RELEASE}")
            .build()
    }

    /**
     * Written by AdvertiserIdTask, and left null when no single provider gives a value.
     */
    var advertiserId: String? = null

    var vendorId: String? = null

    private fun checkIfRunningOnArc(): Boolean {
        return context.packageManager.hasSystemFeature("org.chromium.arc") ||
            context.packageManager.hasSystemFeature("org.chromium.arc.device_management")
    }

    /**
     * Computed once at construction, and either ARC feature flag marks the device as desktop.
     */
    val isArcDevice: Boolean = checkIfRunningOnArc()

    val deviceInfo: CommonProtos.DeviceInfo by lazy(LazyThreadSafetyMode.NONE) {
        val tManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // The SIM operator name is used first, and the network operator name only when it is null.
        val carrier = tManager?.simOperatorName ?: tManager?.networkOperatorName

        CommonProtos.DeviceInfo.newBuilder().apply {
            // Reuses the platform string, so release "14" gives "Android 14".
            setOsVersion(libraryInfo.libraryPlatform)
            Build.MODEL?.let { setModel(it) }
            carrier?.let { setCarrier(it) }
            // Optional fields are set only when non-null, so a missing ID leaves the field unset.
            advertiserId?.let { setAdvertiserId(it) }
            vendorId?.let { setDeviceId(it) }
            // ARC detection overrides the resource flavor, and an unrecognized flavor string maps
            // to unspecified.
            setDeviceType(
                if (isArcDevice) {
                    DeviceType.DEVICE_TYPE_DESKTOP
                } else {
                    when (context.getString(R.string.heap_library_device_type_flavor)) {
                        "mobile" -> DeviceType.DEVICE_TYPE_MOBILE
                        "tablet" -> DeviceType.DEVICE_TYPE_TABLET
                        "tv" -> DeviceType.DEVICE_TYPE_TV
                        "watch" -> DeviceType.DEVICE_TYPE_WATCH
                        "automotive" -> DeviceType.DEVICE_TYPE_AUTOMOTIVE
                        else -> DeviceType.DEVICE_TYPE_UNKNOWN_UNSPECIFIED
                    }
                }
            )
        }.build()
    }
}

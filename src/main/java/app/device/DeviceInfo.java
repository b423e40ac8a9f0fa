package app.device;

import android.net.NetworkInfo;

/**
 * 📱 DeviceInfo
 * ---------------
 * Getters for device identity, software environment and network state.
 */

public interface DeviceInfo {

    // 🔎 Retrieves current network connectivity details
    NetworkInfo getNetworkInfo();

    // 📦 Returns the app's build version
    String getBuildNumber();

    // 🖥️ Returns the OS version of the device
    String getOsVersion();

    // 📱 Returns the device model name
    String getDeviceModel();

    // 🏭 Returns the device manufacturer
    String getManufacturer();

    // 🧭 Returns the platform type
    String getPlatform();

    // 🌍 Returns the current locale
    String getLocale();

    // 🆔 Returns an identifier for the device
    String getDeviceId();

    // 🪪 Returns the user-visible application name
    String getAppName();
}

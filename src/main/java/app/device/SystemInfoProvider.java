/*
 * Contract that takes an Android Context in init and returns SystemInfo snapshots.
 */
package app.device;

import android.content.Context;

public interface SystemInfoProvider {
    void init(Context context);

    SystemInfo getSystemInfo();
}

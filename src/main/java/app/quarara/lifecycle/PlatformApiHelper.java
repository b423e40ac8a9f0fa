/*
 * Static forwarders to View, JobInfo.Builder, StaticLayout.Builder and PackageInfo methods; each
 * calls one platform method.
 */
package app.quarara.lifecycle;

import android.app.job.JobInfo;
import android.content.pm.PackageInfo;
import android.net.NetworkRequest;
import android.text.StaticLayout;
import android.view.View;

public abstract class PlatformApiHelper {
    
    /**
     * Color comes before view here; ShadowColorApplier swaps the order for its callers.
     */
    public static void applySpotShadowColor(int spotShadowColor, View view) {
        view.setOutlineSpotShadowColor(spotShadowColor);
    }
    
    public static void applyAmbientShadowColor(int ambientShadowColor, View view) {
        view.setOutlineAmbientShadowColor(ambientShadowColor);
    }
    
    /**
     * Always sets the flag to true; no helper here clears it.
     */
    public static void applyImportantWhileForeground(JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }
    
    public static void applyRequiredNetwork(JobInfo.Builder builder, NetworkRequest requiredNetwork) {
        builder.setRequiredNetwork(requiredNetwork);
    }
    
    public static void readLongVersionCode(PackageInfo packageInfo) {
        packageInfo.getLongVersionCode();
    }
    
    public static void applyUseLineSpacingFromFallbacks(StaticLayout.Builder builder, boolean useLineSpacingFromFallbacks) {
        builder.setUseLineSpacingFromFallbacks(useLineSpacingFromFallbacks);
    }
}

/*
 * Static forwarders that set StaticLayout.Builder options one call at a time, plus a camera
 * permission check on an Activity.
 */
package app.quarara.lifecycle;

import android.Manifest;
import android.app.Activity;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;

public abstract class TextLayoutHelper {
    
    /**
     * Width used for ellipsizing, which may differ from the layout width.
     */
    public static void applyEllipsizedWidth(StaticLayout.Builder builder, int width) {
        builder.setEllipsizedWidth(width);
    }
    
    public static void applyBreakStrategy(StaticLayout.Builder builder, int breakStrategy) {
        builder.setBreakStrategy(breakStrategy);
    }
    
    /**
     * Returns PackageManager.PERMISSION_GRANTED or PackageManager.PERMISSION_DENIED.
     */
    public static int checkCameraPermission(Activity activity) {
        return activity.checkSelfPermission(Manifest.permission.CAMERA);
    }
    
    public static void applyLineSpacing(StaticLayout.Builder builder, float lineSpacingExtra, float lineSpacingMultiplier) {
        builder.setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
    }
    
    public static void applyHyphenationFrequency(StaticLayout.Builder builder, int hyphenationFrequency) {
        builder.setHyphenationFrequency(hyphenationFrequency);
    }
    
    public static void applyAlignment(StaticLayout.Builder builder, Layout.Alignment alignment) {
        builder.setAlignment(alignment);
    }
    
    public static void applyEllipsize(StaticLayout.Builder builder, TextUtils.TruncateAt ellipsize) {
        builder.setEllipsize(ellipsize);
    }
    
    public static void applyIncludePad(StaticLayout.Builder builder, boolean includePad) {
        builder.setIncludePad(includePad);
    }
    
    /**
     * Values are per line from the top; lines past an array's end reuse its last value.
     */
    public static void applyIndents(StaticLayout.Builder builder, int[] leftIndents, int[] rightIndents) {
        builder.setIndents(leftIndents, rightIndents);
    }
    
    /**
     * Lines past maxLines are cut off, with an ellipsis only if an ellipsize mode is also set.
     */
    public static void applyMaxLines(StaticLayout.Builder builder, int maxLines) {
        builder.setMaxLines(maxLines);
    }
}

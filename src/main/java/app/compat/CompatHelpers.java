package app.compat;

import android.Manifest;

/** Permission names that depend on the platform. */
public final class CompatHelpers {
    /** The permission a download into shared storage needs. */
    public static String downloadPermission() {
        return Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }
}

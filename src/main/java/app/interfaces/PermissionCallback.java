package app.interfaces;

/** The answer to a runtime permission request: granted, or denied for the named permission. */
public interface PermissionCallback {
    void permissionGranted();

    void permissionDenied(String permission);
}

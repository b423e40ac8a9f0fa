package services;

import android.net.Uri;

/**
 * Receives the URI of a file once it is available (for example after an upload).
 */
public interface UriCallback {

    void onUri(Uri uri);
}

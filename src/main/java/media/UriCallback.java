package media;

import android.net.Uri;

/**
 * Receives the uri of a picked or uploaded file.
 */
public interface UriCallback {
    void onUriSelected(Uri uri);
}

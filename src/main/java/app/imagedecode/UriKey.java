/*
 * Key subclass carrying one Uri, assigned at construction.
 */
package app.imagedecode;

import android.net.Uri;
import keys.Key;

public final class UriKey extends Key {

    public final Uri uri;

    public UriKey(Uri uri) {
        this.uri = uri;
    }
}

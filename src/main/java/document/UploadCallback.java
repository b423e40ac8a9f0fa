package document;

import android.net.Uri;

/** Told the download address of a file once its upload has finished. */
public interface UploadCallback {
    void onUploadComplete(Uri uri);
}

package app.callbacks;

import android.app.Activity;
import android.widget.Toast;

import com.TelleTor.TelleTor2.R;

/**
 * Tells the user on the screen that a file could not be downloaded: kind 0 when the device has
 * no download service, kind 1 when neither download folder could take the file.
 */
public final class DownloadFailureNotifier implements Runnable {
    public final Activity activity;
    public final int kind;

    public DownloadFailureNotifier(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        Toast.makeText(activity, activity.getString(kind == 0 ? R.string.download_unavailable : R.string.download_failed), Toast.LENGTH_LONG).show();
    }
}

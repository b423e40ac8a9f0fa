package app.quarara;

import android.app.Activity;

/** Told by ActivityTracker when the current activity changes. */
public interface ActivityChangeListener {
    void onActivityChanged(Activity activity, Activity previous);
}

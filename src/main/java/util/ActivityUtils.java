package util;

import android.app.Activity;

public final class ActivityUtils
{
    /**
     * True when there is no activity, or it is finishing or destroyed, so no window is left for a
     * dialog.
     */
    public static boolean isActivityGone(Activity activity)
    {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}

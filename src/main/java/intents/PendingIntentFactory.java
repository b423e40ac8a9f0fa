package intents;

import android.app.Activity;

import androidx.core.view.WindowCompat;

/**
 * Screen set-up run before an activity's super.onCreate.
 */
public final class PendingIntentFactory {

    /**
     * Lets the window draw behind the system bars; the base activity then keeps its content clear
     * of them through window insets.
     */
    public static void init(Activity activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
    }
}

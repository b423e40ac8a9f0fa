package insurance;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.TelleTor.TelleTor2.Home.HomeScreen;

///
/// Shared "run later" task used by [InsuranceJsBridge].
///
/// [mode] = 0 -> arm a 2-second delay before navigating to the home screen;
///                otherwise -> if the web view activity is still alive, start [HomeScreen]
///                (clearing the activities above it) and finish it.
public final class DelayedNavigation implements Runnable
{
    public final int mode;
    public final InsuranceJsBridge bridge;

    public DelayedNavigation(InsuranceJsBridge bridge, int mode)
    {
        this.mode = mode;
        this.bridge = bridge;
    }

    @Override
    public final void run()
    {
        switch (this.mode)
        {
            case 0:
            {
                // redirect to home screen after 2 seconds
                Handler delayedInvoke = new Handler(Looper.getMainLooper());
                // Any non-zero mode navigates. The main looper makes it run on the UI thread, 2000
                // ms later.
                Runnable logAndNavigateRunnable = new DelayedNavigation(this.bridge, 1);
                delayedInvoke.postDelayed(logAndNavigateRunnable, 2000);
                break;
            }

            default:
            {
                Activity activity = this.bridge.webView;
                // The activity may have closed during the delay, so navigation is skipped if it is
                // finishing or destroyed.
                if (!activity.isFinishing() && !activity.isDestroyed())
                {
                    Intent intent = new Intent(activity, HomeScreen.class);
                    // CLEAR_TOP with SINGLE_TOP reuses an existing home screen and drops the
                    // activities above it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    activity.startActivity(intent);
                    activity.finish();
                }
                break;
            }
        }
    }
}

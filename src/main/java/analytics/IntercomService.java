/*
 * Wraps the Intercom client for logout, launcher placement and user updates, and keeps an
 * isLoggedIntoIntercom flag in private preferences. logoutIfLoggedIn and setLoggedIntoIntercom
 * need appContext set first and throw IllegalStateException otherwise. The other methods use only
 * the Intercom client.
 */
package analytics;

import android.content.Context;
import android.content.SharedPreferences;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;
import io.sentry.android.core.SentryLogcatAdapter;

public abstract class IntercomService {
    public static volatile Context appContext;

    public static void logoutIfLoggedIn() {
        if (appContext == null) {
            throw new IllegalStateException(
                "IntercomService not initialized. Call IntercomService.init(ApplicationContext) in your Application.onCreate()."
            );
        }

    SharedPreferences prefs = appContext.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        boolean loggedIn = prefs.getBoolean("isLoggedIntoIntercom", false);
    SentryLogcatAdapter.d("f", "isLoggedIntoIntercom=" + loggedIn);

        // Logout clears the flag, so repeated calls log out only once until the flag is set again.
        if (loggedIn) {
          SentryLogcatAdapter.i("f", "Called logout() of Intercom");
            Intercom.client().logout();
      setLoggedIntoIntercom(false);
        }
    }

    public static void setBottomPadding2(int padding) {
        // The argument is scaled by 60, e.g. 2 becomes a padding of 120.
        Intercom.client().setBottomPadding(padding * 60);
    }

    public static void resetLauncher(boolean visibility) {
        // Padding is reset to 0 before the visibility change, whichever way it goes.
        Intercom.client().setBottomPadding(0);
    setLauncherVisibility2(visibility);
    }

    public static void setLoggedIntoIntercom(boolean value) {
     SentryLogcatAdapter.d("f", "setLoggedIntoIntercom="+value);
        if (appContext == null) {
            throw new IllegalStateException(
                "IntercomService not initialized. Call IntercomService.init(ApplicationContext) in your Application.onCreate()."
            );
        }

        SharedPreferences.Editor editor = appContext.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isLoggedIntoIntercom", value);
        // apply writes to disk asynchronously, but later reads through these preferences see the
        // new value at once.
        editor.apply();
    }

    public static void setLauncherVisibility2(boolean visible) {
        if (visible) {
            Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        } else {
            Intercom.client().setLauncherVisibility(Intercom.Visibility.GONE);
        }
    }

    public static void updateUser2(UserAttributes userAttributes) {

       SentryLogcatAdapter.i("f", "[updateUser] Intercom attributes: "+userAttributes.toString());
        Intercom.client().updateUser(userAttributes, new io.sentry.hints.i_2(6));
    }
}

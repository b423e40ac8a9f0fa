// Stand-in for Firebase Messaging's wakeful-intent helper (firebase-messaging is
// not served): an intent started wakefully is marked complete.
package com.google.firebase.messaging;

import android.content.Intent;

public final class WakeLockHolder {
    public static final String EXTRA_WAKEFUL = "com.google.firebase.iid.WakeLockHolder.wakefulintent";

    /** Clears the intent's wakeful mark once its work is done. */
    public static void completeWakefulIntent(Intent intent) {
        intent.removeExtra(EXTRA_WAKEFUL);
    }
}

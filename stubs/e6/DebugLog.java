// Stand-in for the debug log helper the decompiled code names e6.DebugLog (its library is not identified): writes a
// debug line to the Android log.
package e6;

import android.util.Log;

public final class DebugLog {
    private DebugLog() {
    }

    public static void d(String message) {
        Log.d("DebugLog", message);
    }
}

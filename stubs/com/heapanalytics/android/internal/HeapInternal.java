// Stands in for Heap's autocapture hook that its build plug-in puts into each screen (Heap's Android
// SDK is not served): notes the screen that came up; nothing is sent anywhere.
package com.heapanalytics.android.internal;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import heaplog.SourceLog;

public final class HeapInternal {
    public static volatile String currentScreen;

    private HeapInternal() {
    }

    public static void autoInit(Context context) {
        currentScreen = context.getClass().getName();
        SourceLog.debug("Autocapture attached to " + currentScreen + ".", null, null, 6);
    }

    // the plug-in routes a screen's setText through here so typed-in text is kept out of capture
    public static void suppress_android_widget_TextView_setText(TextView view, CharSequence text) {
        view.setText(text);
    }

    // the plug-in puts this at the start of each click handler; the tap is only logged here
    public static void capture_android_view_View_OnClickListener_onClick(View view) {
        SourceLog.debug("Click captured on " + currentScreen + ".", null, null, 6);
    }
}

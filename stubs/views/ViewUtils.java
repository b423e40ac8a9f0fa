// Stand-in for the analytics SDK's autocapture hooks that the app's click handlers and text setters call.
package views;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

/**
 * The hooks do what the wrapped call does; the capture itself records nothing here.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Called first in a screen's onCreate so the capture can follow the screen. */
    public static void inject(Activity activity) {
    }

    public static void trackClick(View view) {
    }

    public static void trackItemClick(View view) {
    }

    public static void onDialogClick(DialogInterface dialog, int which) {
    }

    public static void onCheckedChanged(CompoundButton button, boolean isChecked) {
    }

    public static void setText(TextView view, CharSequence text) {
        view.setText(text);
    }

    public static void setTextRes(TextView view, int resId) {
        view.setText(resId);
    }

    public static void addTextWatcher(TextView view, TextWatcher watcher) {
        view.addTextChangedListener(watcher);
    }

    public static void setChecked(CompoundButton button, boolean checked) {
        button.setChecked(checked);
    }

    public static void setOnCheckedChangeListener(CompoundButton button, CompoundButton.OnCheckedChangeListener listener) {
        button.setOnCheckedChangeListener(listener);
    }

    /** Interaction events waiting to be sent. */
    public static final io.heap.core.InteractionQueue queue = new io.heap.core.InteractionQueue();
}

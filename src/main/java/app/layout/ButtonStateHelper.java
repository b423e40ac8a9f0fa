package app.layout;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Gives a radio option (its radio image and its label button) the state a screen computed: the
 * selected flag, whether it can be used, and, for screen readers, its label and the step its
 * click runs.
 */
public final class ButtonStateHelper {
    public final int kind;

    public ButtonStateHelper(int kind) {
        this.kind = kind;
    }

    public static void bindOption(Context context, ImageButton radio, Button label, String text,
                                  boolean enabled, boolean selected, Runnable onClick) {
        radio.setSelected(selected);
        label.setSelected(selected);
        radio.setEnabled(enabled);
        label.setEnabled(enabled);
        radio.setContentDescription(text);
        ViewCompat.replaceAccessibilityAction(radio, AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK, text, (view, arguments) -> {
            onClick.run();
            return true;
        });
    }
}

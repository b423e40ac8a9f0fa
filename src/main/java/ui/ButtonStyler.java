package ui;

import android.widget.Button;

/** Sets a button's label. */
public final class ButtonStyler {
    public static void setButtonText(Button button, String text) {
        button.setText(text);
    }
}

package input;

import android.widget.TextView;

/**
 * A text field paired with a clear button; clicking the button empties {@code textField}.
 */
public class ClearableField {
    public final TextView textField;

    public ClearableField(TextView textField) {
        this.textField = textField;
    }
}

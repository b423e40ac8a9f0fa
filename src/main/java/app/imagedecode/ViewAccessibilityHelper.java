/*
 * Static wrappers around platform calls that create and build a PrecomputedText params builder and
 * mark a view or image button as screen-reader focusable. buildParams discards the params it
 * builds.
 */
package app.imagedecode;

import android.text.TextPaint;
import android.view.View;
import android.widget.ImageButton;

public abstract class ViewAccessibilityHelper {
    public static android.text.PrecomputedText.Params.Builder createParamsBuilder(TextPaint textPaint) {
        return new android.text.PrecomputedText.Params.Builder(textPaint);
    }
    public static void buildParams(android.text.PrecomputedText.Params.Builder builder) {
        builder.build();
    }
    /**
     * Both focusable helpers pass a fixed true, and no helper here clears the flag.
     */
    public static void setScreenReaderFocusable(View view) {
        view.setScreenReaderFocusable(true);
    }
    public static void setButtonScreenReaderFocusable(ImageButton imageButton) {
        imageButton.setScreenReaderFocusable(true);
    }
}

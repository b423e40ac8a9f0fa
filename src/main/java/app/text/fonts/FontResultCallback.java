package app.text.fonts;

import android.graphics.Typeface;

/**
 * Callback interface for receiving font load results.
 */
public interface FontResultCallback {
    /**
     * Receives a typeface whether loading succeeded or fell back to the initial one.
     */
    void onFontRetrieved(Typeface typeface);
}

package fonts;

import android.graphics.Typeface;

/** Told when a requested typeface has been retrieved. */
public interface TypefaceCallback {
    void onTypefaceRetrieved(Typeface typeface);
}

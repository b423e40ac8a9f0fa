package app.capture3;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.TelleTor.TelleTor2.Documents.Documents;

/**
 * Hides the keyboard when the documents list (kind 0) or the screen around it (kind 1) is touched.
 */
public final class TouchHideListener implements View.OnTouchListener {
    public final Documents documents;
    public final int kind;

    public TouchHideListener(Documents documents, int kind) {
        this.documents = documents;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) documents.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to hide the keyboard from.
        if (documents.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(documents.getCurrentFocus().getWindowToken(), 0);
        }
        // The touch is left unconsumed so the touched view still handles it.
        return false;
    }
}

package app.profile.listeners;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.TelleTor.TelleTor2.Apply.Profile.Education;

/**
 * Hides the soft keyboard when the user touches the Education screen outside a text field. Every mode
 * (content, scroll view, root layout) acts the same; the touch is not consumed.
 */
public final class EducationTouchListener implements View.OnTouchListener {
    public final Education screen;
    public final int mode;

    public EducationTouchListener(Education screen, int mode) {
        this.screen = screen;
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (screen.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(screen.getCurrentFocus().getWindowToken(), 0);
        }
        return false;
    }
}

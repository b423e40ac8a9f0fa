/*
 * Hides the soft keyboard whenever a touch reaches the view, using the window token of the
 * screen's currently focused view; both mode values run the same steps.
 */
package app.mirerio.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.TelleTor.TelleTor2.Mirerio.MirerioInformation;

public final class KeyboardHidingTouchListener implements View.OnTouchListener {
  public final int mode;
  public final MirerioInformation screen;

  public KeyboardHidingTouchListener(MirerioInformation activity, int mode) {
    this.mode = mode;
    this.screen = activity;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    switch (mode) {
      case 0:
        MirerioInformation activity2 = screen;
        InputMethodManager inputMethodManager = (InputMethodManager) activity2.getSystemService("input_method");
        // With no focused view there is no window token to pass, so the keyboard is left alone.
        if (activity2.getCurrentFocus() != null) {
          inputMethodManager.hideSoftInputFromWindow(activity2.getCurrentFocus().getWindowToken(), 0);
        }
        // Returning false leaves the touch unconsumed, so the view's own touch handling still runs
        // after the keyboard hides.
        return false;
      default:
        MirerioInformation mirerio = screen;
        InputMethodManager imm = (InputMethodManager) mirerio.getSystemService("input_method");
        if (mirerio.getCurrentFocus() != null) {
          imm.hideSoftInputFromWindow(mirerio.getCurrentFocus().getWindowToken(), 0);
        }
        return false;
    }
  }
}

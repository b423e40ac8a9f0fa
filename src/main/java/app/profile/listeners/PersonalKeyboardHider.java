/*
 * Hides the soft keyboard of the Personal screen when a touch reaches the view this listener is
 * attached to. It gets the input method service from target and hides the keyboard using the
 * window token of the focused view. When no view has focus, the hide call is skipped. Every branch
 * returns false, leaving the touch unconsumed so the view still handles it.
 */
package app.profile.listeners;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.TelleTor.TelleTor2.Apply.Profile.Personal;

public final class PersonalKeyboardHider implements View.OnTouchListener {

  public final int caseIndex;
  public final Personal target;

  public PersonalKeyboardHider(Personal target, int caseIndex) {
    this.caseIndex = caseIndex;
    this.target = target;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    //noinspection SwitchIntDef
    switch (caseIndex) {
      case 0:
        InputMethodManager imm0 = (InputMethodManager) target.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (target.getCurrentFocus() != null)
          imm0.hideSoftInputFromWindow(target.getCurrentFocus().getWindowToken(), 0);
        return false;
      case 1:
        // Only index 1 first prints a line to standard output. Its keyboard step is the same as in
        // the other branches.
        System.out.println("scrollView.setOnTouchListener(new View.OnTouchListener() beginning on Personal");
        InputMethodManager imm1 = (InputMethodManager) target.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (target.getCurrentFocus() != null)
          imm1.hideSoftInputFromWindow(target.getCurrentFocus().getWindowToken(), 0);
        return false;
      default:
        InputMethodManager imm2 = (InputMethodManager) target.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (target.getCurrentFocus() != null)
          imm2.hideSoftInputFromWindow(target.getCurrentFocus().getWindowToken(), 0);
        return false;
    }
  }
}

/*
 * Hides the soft keyboard of the ABitAboutYou activity whenever a touch reaches the view this
 * listener is set on. It gets the input method service from the activity and, only when some view
 * currently holds focus, hides the keyboard using that view's window token. caseIndex picks a
 * switch branch, but all three branches, cases 0 and 1 and default, run the same steps.
 */
package app.profile.listeners;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.TelleTor.TelleTor2.Apply.Profile.ABitAboutYou;

public final class ABitAboutYouKeyboardHider implements View.OnTouchListener {

  public final int caseIndex;
  public final ABitAboutYou activity;

  public ABitAboutYouKeyboardHider(ABitAboutYou activity, int caseIndex) {
    this.caseIndex = caseIndex;
    this.activity = activity;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    //noinspection SwitchIntDef
    switch (caseIndex) {
      case 0:
        InputMethodManager imm0 = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus() != null)
          imm0.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        // Returning false leaves the touch unconsumed, so the view's own handling, such as
        // scrolling or clicking, still runs after the keyboard is hidden.
        return false;
      case 1:
        InputMethodManager imm1 = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus() != null)
          imm1.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        return false;
      default:
        InputMethodManager imm2 = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus() != null)
          imm2.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        return false;
    }

  }
}

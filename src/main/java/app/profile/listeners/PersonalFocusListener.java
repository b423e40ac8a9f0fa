/*
 * Reacts to focus changes on views of the Personal screen, chosen by caseIndex. The switch has
 * twelve branches, cases 0 to 10 and default, and each has the same body. When the view gains
 * focus, it copies the static Personal.focusFlag into a local variable. When the view loses focus,
 * it does nothing. No view is changed and nothing is returned, so the focus change itself proceeds
 * as usual.
 */
package app.profile.listeners;

import android.view.View;

import com.TelleTor.TelleTor2.Apply.Profile.Personal;

public final class PersonalFocusListener implements View.OnFocusChangeListener {

  public final int caseIndex;
  public final Personal target;

  public PersonalFocusListener(Personal target, int caseIndex) {
    this.caseIndex = caseIndex;
    this.target = target;
  }

  @Override
  public final void onFocusChange(View v, boolean hasFocus) {
    //noinspection SwitchIntDef
    switch (caseIndex) {
      case 0:
        // hasFocus is true when the view gains focus and false when it loses focus. Only the gain
        // enters this block.
        if (hasFocus) {
          int flag = Personal.focusFlag;
        }
        break;
      case 1:
        if (hasFocus) {
          int flag = Personal.focusFlag;
        }
        break;
      case 2:
        if (hasFocus) {
          int flag = Personal.focusFlag;
        }
        break;
      case 3:
        if (hasFocus) {
          int flag = Personal.focusFlag;
        }
        break;
      case 4:
        if (hasFocus) {
          int flag = Personal.focusFlag;
        }
        break;
      case 5:
        if (hasFocus) {
          int flag = Personal.focusFlag;
        }
        break;
      case 6:
        if (hasFocus) {
          int flag = Personal.focusFlag;
        }
        break;
      case 7:
        if (hasFocus) {
          int flag = Personal.focusFlag;
        }
        break;
      case 8:
        if (hasFocus) {
          int flag = Personal.focusFlag;
        }
        break;
      case 9:
        if (hasFocus) {
          int flag = Personal.focusFlag;
        }
        break;
      case 10:
        if (hasFocus) {
          int flag = Personal.focusFlag;
        }
        break;
      default:
        if (hasFocus) {
          int flag = Personal.focusFlag;
        }
        break;
    }
  }
}

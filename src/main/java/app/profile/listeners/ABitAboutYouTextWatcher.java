/*
 * Shows or hides one field's clear button on the ABitAboutYou screen once an edit is complete,
 * then asks the activity to refresh its status icon. A non-empty text makes the button VISIBLE and
 * an empty one sets it to GONE. caseIndex ties each instance to one button: 0 clearStudentButton,
 * 1 clearAnnualIncomeButton, 2 clearSharingRentButton, 3 clearCreditScoreButton, 4
 * clearMinimumRoomsButton, and any other value clearMaximumRentButton.
 */
package app.profile.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.TelleTor.TelleTor2.Apply.Profile.ABitAboutYou;

public final class ABitAboutYouTextWatcher implements TextWatcher {

  /**
   * Fixed at construction. A value outside 0 to 4, such as 6 or -1, is not rejected and falls to
   * the default branch, which toggles clearMaximumRentButton.
   */
  public final int caseIndex;
  public final ABitAboutYou activity;

  public ABitAboutYouTextWatcher(ABitAboutYou activity, int caseIndex) {
    this.caseIndex = caseIndex;
    this.activity = activity;
  }

  /**
   * beforeTextChanged and onTextChanged are empty, so only afterTextChanged reacts, once the
   * Editable holds its final content.
   */
  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  private void beforeStudentChanged(int start, int before, int count, CharSequence s) {}

  private void beforeAnnualIncomeChanged(int start, int before, int count, CharSequence s) {}

  private void beforeSharingRentChanged(int start, int before, int count, CharSequence s) {}

  private void beforeCreditScoreChanged(int start, int before, int count, CharSequence s) {}

  private void beforeMinimumRoomsChanged(int start, int before, int count, CharSequence s) {}

  private void beforeMaximumRentChanged(int start, int before, int count, CharSequence s) {}

  private void onStudentChanged(int start, int before, int count, CharSequence s) {}

  private void onAnnualIncomeChanged(int start, int before, int count, CharSequence s) {}

  private void onSharingRentChanged(int start, int before, int count, CharSequence s) {}

  private void onCreditScoreChanged(int start, int before, int count, CharSequence s) {}

  private void onMinimumRoomsChanged(int start, int before, int count, CharSequence s) {}

  private void onMaximumRentChanged(int start, int before, int count, CharSequence s) {}

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  /**
   * Each branch tests only emptiness. Pasting "50000" into an empty field gives length 5 and makes
   * the button VISIBLE. Clearing it gives length 0 and GONE, which also takes away the button's
   * layout space. updateStatusIcon runs on both paths, so the icon is refreshed whether a field
   * gains or loses its text.
   */
  @Override
  public final void afterTextChanged(Editable s) {
    //noinspection SwitchIntDef
    switch (caseIndex) {
      case 0:
        if (s.length() != 0) {
          activity.clearStudentButton.setVisibility(View.VISIBLE);
          activity.updateStatusIcon();
        } else {
          activity.clearStudentButton.setVisibility(View.GONE);
          activity.updateStatusIcon();
        }
        break;
      case 1:
        if (s.length() != 0) {
          activity.clearAnnualIncomeButton.setVisibility(View.VISIBLE);
          activity.updateStatusIcon();
        } else {
          activity.clearAnnualIncomeButton.setVisibility(View.GONE);
          activity.updateStatusIcon();
        }
        break;
      case 2:
        if (s.length() != 0) {
          activity.clearSharingRentButton.setVisibility(View.VISIBLE);
          activity.updateStatusIcon();
        } else {
          activity.clearSharingRentButton.setVisibility(View.GONE);
          activity.updateStatusIcon();
        }
        break;
      case 3:
        if (s.length() != 0) {
          activity.clearCreditScoreButton.setVisibility(View.VISIBLE);
          activity.updateStatusIcon();
        } else {
          activity.clearCreditScoreButton.setVisibility(View.GONE);
          activity.updateStatusIcon();
        }
        break;
      case 4:
        if (s.length() != 0) {
          activity.clearMinimumRoomsButton.setVisibility(View.VISIBLE);
          activity.updateStatusIcon();
        } else {
          activity.clearMinimumRoomsButton.setVisibility(View.GONE);
          activity.updateStatusIcon();
        }
        break;
      // Catches index 5 and every other value not listed above.
      default:
        if (s.length() != 0) {
          activity.clearMaximumRentButton.setVisibility(View.VISIBLE);
          activity.updateStatusIcon();
        } else {
          activity.clearMaximumRentButton.setVisibility(View.GONE);
          activity.updateStatusIcon();
        }
        break;
    }
  }
}

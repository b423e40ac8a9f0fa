/*
 * Shows or hides the clear button of one field on the Personal screen after each edit, then asks
 * the screen to refresh its status icon. caseIndex ties an instance to one field. Indexes 0 to 14
 * each name a clear button on target, 15 touches no button, and every other value drives
 * seventeenthFieldClearButton. Index 10 also switches four renter-only views, based on what a_2.A
 * returns for rentOrOwnField and "Own". All the work happens in afterTextChanged, and the other
 * two callbacks have empty bodies.
 */
package app.profile.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.TelleTor.TelleTor2.Apply.Profile.Personal;
import com.stripe.android.a_2;

public final class PersonalVisibilityWatcher implements TextWatcher {

  /**
   * Set once by the creator and never changed. It picks one of seventeen switch branches in
   * afterTextChanged, so one class serves every field as long as each watcher gets its own index.
   */
  public final int caseIndex;
  /**
   * The screen whose views are shown, hidden and refreshed. Its clear buttons and renter-only
   * views must already exist when the text first changes, since the branches use them without a
   * null check.
   */
  public final Personal target;

  /**
   * Stores both arguments with no checks. Every branch uses target, so a null target shows up only
   * as a NullPointerException on the first afterTextChanged call.
   */
  public PersonalVisibilityWatcher(Personal target, int caseIndex) {
    this.caseIndex = caseIndex;
    this.target = target;
  }

  /**
   * The before and during callbacks are left empty, so nothing reacts until the Editable holds its
   * new content and s.length() reflects the final text.
   */
  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  private void beforeFirstFieldChanged(int start, int before, int count, CharSequence s) {}
  private void beforeSecondFieldChanged(int start, int before, int count, CharSequence s) {}
  private void beforeThirdFieldChanged(int start, int before, int count, CharSequence s) {}
  private void beforeFourthFieldChanged(int start, int before, int count, CharSequence s) {}
  private void beforeFifthFieldChanged(int start, int before, int count, CharSequence s) {}
  private void beforeSixthFieldChanged(int start, int before, int count, CharSequence s) {}
  private void beforeSeventhFieldChanged(int start, int before, int count, CharSequence s) {}
  private void beforeEighthFieldChanged(int start, int before, int count, CharSequence s) {}
  private void beforeNinthFieldChanged(int start, int before, int count, CharSequence s) {}
  private void beforeTenthFieldChanged(int start, int before, int count, CharSequence s) {}
  private void beforeResidenceStatusChanged(int start, int before, int count, CharSequence s) {}
  private void beforeTwelfthFieldChanged(int start, int before, int count, CharSequence s) {}
  private void beforeThirteenthFieldChanged(int start, int before, int count, CharSequence s) {}
  private void beforeFourteenthFieldChanged(int start, int before, int count, CharSequence s) {}
  private void beforeFifteenthFieldChanged(int start, int before, int count, CharSequence s) {}
  private void beforeSixteenthFieldChanged(int start, int before, int count, CharSequence s) {}
  private void beforeSeventeenthFieldChanged(int start, int before, int count, CharSequence s) {}
  private void onFirstFieldChanged(int start, int before, int count, CharSequence s) {}
  private void onSecondFieldChanged(int start, int before, int count, CharSequence s) {}
  private void onThirdFieldChanged(int start, int before, int count, CharSequence s) {}
  private void onFourthFieldChanged(int start, int before, int count, CharSequence s) {}
  private void onFifthFieldChanged(int start, int before, int count, CharSequence s) {}
  private void onSixthFieldChanged(int start, int before, int count, CharSequence s) {}
  private void onSeventhFieldChanged(int start, int before, int count, CharSequence s) {}
  private void onEighthFieldChanged(int start, int before, int count, CharSequence s) {}
  private void onNinthFieldChanged(int start, int before, int count, CharSequence s) {}
  private void onTenthFieldChanged(int start, int before, int count, CharSequence s) {}
  private void onResidenceStatusChanged(int start, int before, int count, CharSequence s) {}
  private void onTwelfthFieldChanged(int start, int before, int count, CharSequence s) {}
  private void onThirteenthFieldChanged(int start, int before, int count, CharSequence s) {}
  private void onFourteenthFieldChanged(int start, int before, int count, CharSequence s) {}
  private void onFifteenthFieldChanged(int start, int before, int count, CharSequence s) {}
  private void onSixteenthFieldChanged(int start, int before, int count, CharSequence s) {}
  private void onSeventeenthFieldChanged(int start, int before, int count, CharSequence s) {}

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  /**
   * Runs after any change to the text, whether typed or set in code. Each branch tests only
   * emptiness. Typing "R" into an empty field gives length 1 and shows the button. Deleting it
   * gives length 0 and sets the button to GONE. updateStatusIcon is called on both paths, so the
   * icon follows clears as well as entries.
   */
  @Override
  public final void afterTextChanged(Editable s) {
    //noinspection SwitchIntDef
    switch (caseIndex) {
      // Cases 0 to 9 and 11 to 14 share this shape and differ only in which clear button they
      // toggle.
      case 0:
        if (s.length() != 0) {
          target.firstFieldClearButton.setVisibility(View.VISIBLE);
          target.updateStatusIcon();
        }
        else {
          // GONE rather than INVISIBLE, so the button takes no layout space while the field is
          // empty.
          target.firstFieldClearButton.setVisibility(View.GONE);
          target.updateStatusIcon();
        }
        break;
      case 1:
        if (s.length() != 0) {
          target.secondFieldClearButton.setVisibility(View.VISIBLE);
          target.updateStatusIcon();
        }
        else {
          target.secondFieldClearButton.setVisibility(View.GONE);
          target.updateStatusIcon();
        }
        break;
      case 2:
        if (s.length() != 0) {
          target.thirdFieldClearButton.setVisibility(View.VISIBLE);
          target.updateStatusIcon();
        }
        else {
          target.thirdFieldClearButton.setVisibility(View.GONE);
          target.updateStatusIcon();
        }
        break;
      case 3:
        if (s.length() != 0) {
          target.fourthFieldClearButton.setVisibility(View.VISIBLE);
          target.updateStatusIcon();
        }
        else {
          target.fourthFieldClearButton.setVisibility(View.GONE);
          target.updateStatusIcon();
        }
        break;
      case 4:
        if (s.length() != 0) {
          target.fifthFieldClearButton.setVisibility(View.VISIBLE);
          target.updateStatusIcon();
        }
        else {
          target.fifthFieldClearButton.setVisibility(View.GONE);
          target.updateStatusIcon();
        }
        break;
      case 5:
        if (s.length() != 0) {
          target.sixthFieldClearButton.setVisibility(View.VISIBLE);
          target.updateStatusIcon();
        }
        else {
          target.sixthFieldClearButton.setVisibility(View.GONE);
          target.updateStatusIcon();
        }
        break;
      case 6:
        if (s.length() != 0) {
          target.seventhFieldClearButton.setVisibility(View.VISIBLE);
          target.updateStatusIcon();
        }
        else {
          target.seventhFieldClearButton.setVisibility(View.GONE);
          target.updateStatusIcon();
        }
        break;
      case 7:
        if (s.length() != 0) {
          target.eighthFieldClearButton.setVisibility(View.VISIBLE);
          target.updateStatusIcon();
        }
        else {
          target.eighthFieldClearButton.setVisibility(View.GONE);
          target.updateStatusIcon();
        }
        break;
      case 8:
        if (s.length() != 0) {
          target.ninthFieldClearButton.setVisibility(View.VISIBLE);
          target.updateStatusIcon();
        }
        else {
          target.ninthFieldClearButton.setVisibility(View.GONE);
          target.updateStatusIcon();
        }
        break;
      case 9:
        if (s.length() != 0) {
          target.tenthFieldClearButton.setVisibility(View.VISIBLE);
          target.updateStatusIcon();
        }
        else {
          target.tenthFieldClearButton.setVisibility(View.GONE);
          target.updateStatusIcon();
        }
        break;
      // Residence status also drives the four renter-only views. The decision reads
      // target.rentOrOwnField rather than s, so it uses whatever that view holds when this
      // runs.
      case 10:
        // With text present, the clear button is shown before the renter-only views are decided.
        // The status refresh comes after both.
        if (s.length() != 0) {
          target.residenceStatusClearButton.setVisibility(View.VISIBLE);
          // When a_2.A returns true for rentOrOwnField and "Own", the first three renter-only
          // views collapse and the fourth is hidden. A false result shows all four.
          if (a_2.A(target.rentOrOwnField, "Own")) {
            target.renterOnlyFirstView.setVisibility(View.GONE);
            target.renterOnlySecondView.setVisibility(View.GONE);
            target.renterOnlyThirdView.setVisibility(View.GONE);
            // The fourth view becomes INVISIBLE, not GONE, so it keeps its layout space while the
            // first three give theirs up.
            target.renterOnlyFourthView.setVisibility(View.INVISIBLE);
          }
          else {
            target.renterOnlyFirstView.setVisibility(View.VISIBLE);
            target.renterOnlySecondView.setVisibility(View.VISIBLE);
            target.renterOnlyThirdView.setVisibility(View.VISIBLE);
            target.renterOnlyFourthView.setVisibility(View.VISIBLE);
          }
          target.updateStatusIcon();
        }
        else {
          // Empty text resets the views to the same layout as the true branch above. All four
          // renter-only views therefore appear only when the field has text and a_2.A returns
          // false.
          target.residenceStatusClearButton.setVisibility(View.GONE);
          target.renterOnlyFirstView.setVisibility(View.GONE);
          target.renterOnlySecondView.setVisibility(View.GONE);
          target.renterOnlyThirdView.setVisibility(View.GONE);
          target.renterOnlyFourthView.setVisibility(View.INVISIBLE);
          target.updateStatusIcon();
        }
        break;
      // Cases 11 to 14 drive the twelfth to fifteenth clear buttons with the same empty-or-not
      // rule as the early cases.
      case 11:
        if (s.length() != 0) {
          target.twelfthFieldClearButton.setVisibility(View.VISIBLE);
          target.updateStatusIcon();
        }
        else {
          target.twelfthFieldClearButton.setVisibility(View.GONE);
          target.updateStatusIcon();
        }
        break;
      case 12:
        if (s.length() != 0) {
          target.thirteenthFieldClearButton.setVisibility(View.VISIBLE);
          target.updateStatusIcon();
        }
        else {
          target.thirteenthFieldClearButton.setVisibility(View.GONE);
          target.updateStatusIcon();
        }
        break;
      case 13:
        if (s.length() != 0) {
          target.fourteenthFieldClearButton.setVisibility(View.VISIBLE);
          target.updateStatusIcon();
        }
        else {
          target.fourteenthFieldClearButton.setVisibility(View.GONE);
          target.updateStatusIcon();
        }
        break;
      case 14:
        if (s.length() != 0) {
          target.fifteenthFieldClearButton.setVisibility(View.VISIBLE);
          target.updateStatusIcon();
        }
        else {
          target.fifteenthFieldClearButton.setVisibility(View.GONE);
          target.updateStatusIcon();
        }
        break;
      // Index 15 has no clear button. Both branches only refresh the status icon, so the result is
      // the same whether the field is empty or not.
      case 15:
        if (s.length() != 0) {
          target.updateStatusIcon();
        }
        else {
          target.updateStatusIcon();
        }
        break;
      // The default catches 16 and any index outside 0 to 15, including negative ones, and all of
      // them drive seventeenthFieldClearButton. An out-of-range index meant for another field
      // lands here without any error.
      default:
        if (s.length() != 0) {
          target.seventeenthFieldClearButton.setVisibility(View.VISIBLE);
          target.updateStatusIcon();
        }
        else {
          target.seventeenthFieldClearButton.setVisibility(View.GONE);
          target.updateStatusIcon();
        }
        break;
    }
  }
}

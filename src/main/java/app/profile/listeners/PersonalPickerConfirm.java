/*
 * Confirms a number picker dialog on the Personal screen. After recording the click, it passes the
 * picker's value and an option list to target.helper.optionAt and writes the returned string into
 * a field. Index 0 uses residenceOptions for rentOrOwnField, and any other index uses states for
 * stateField. The dialog is dismissed last, after the field is set.
 */
package app.profile.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;

import com.TelleTor.TelleTor2.Apply.Profile.Personal;
import views.ViewUtils;

public final class PersonalPickerConfirm implements View.OnClickListener {

  public final int caseIndex;
  public final Personal target;
  public final Dialog dialog;
  public final NumberPicker picker;

  public PersonalPickerConfirm(Personal target, NumberPicker picker, Dialog dialog, int caseIndex) {
    this.caseIndex = caseIndex;
    this.target = target;
    this.picker = picker;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    ViewUtils.trackClick(v);
    //noinspection SwitchIntDef
    switch (caseIndex) {
      case 0:
        String str0 = target.helper.optionAt(picker.getValue(), target.residenceOptions);
        ViewUtils.setText(target.rentOrOwnField, str0);
        dialog.dismiss();
        break;
      default:
        String str1 = target.helper.optionAt(picker.getValue(), target.states);
        ViewUtils.setText(target.stateField, str1);
        dialog.dismiss();
        break;
    }
  }
}

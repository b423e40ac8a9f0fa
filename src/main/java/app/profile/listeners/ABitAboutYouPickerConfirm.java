/*
 * Confirms a number picker dialog on the ABitAboutYou screen. On click it records the click,
 * passes the picker's current value and an option list to activity.util.optionAt, writes the
 * returned string into a field, and closes the dialog. caseIndex chooses the pair: 0 uses
 * studentStatusOptions for schoolStatus, 1 occupantOptions for sharingRent, 2 creditScoreOptions
 * for creditScore, and any other value bedroomOptions for minimumRooms.
 */
package app.profile.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;

import com.TelleTor.TelleTor2.Apply.Profile.ABitAboutYou;
import views.ViewUtils;

public final class ABitAboutYouPickerConfirm implements View.OnClickListener {

  public final int caseIndex;
  public final ABitAboutYou activity;
  public final Dialog dialog;
  public final NumberPicker picker;

  public ABitAboutYouPickerConfirm(ABitAboutYou activity, NumberPicker picker, Dialog dialog, int caseIndex) {
    this.caseIndex = caseIndex;
    this.activity = activity;
    this.picker = picker;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    ViewUtils.trackClick(v);
    //noinspection SwitchIntDef
    switch (caseIndex) {
      case 0:
        String str0 = activity.util.optionAt(picker.getValue(), activity.studentStatusOptions);
        ViewUtils.setText(activity.schoolStatus, str0);
        // Dismissal comes after the text is written, so the field already holds the choice when
        // the dialog closes.
        dialog.dismiss();
        break;
      case 1:
        String str1 = activity.util.optionAt(picker.getValue(), activity.occupantOptions);
        ViewUtils.setText(activity.sharingRent, str1);
        dialog.dismiss();
        break;
      case 2:
        String str2 = activity.util.optionAt(picker.getValue(), activity.creditScoreOptions);
        ViewUtils.setText(activity.creditScore, str2);
        dialog.dismiss();
        break;
      default:
        String str3 = activity.util.optionAt(picker.getValue(), activity.bedroomOptions);
        ViewUtils.setText(activity.minimumRooms, str3);
        dialog.dismiss();
        break;
    }
  }

}

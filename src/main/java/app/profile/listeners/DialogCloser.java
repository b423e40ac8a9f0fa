/*
 * Records the click through ViewUtils.trackClick, then dismisses the dialog given at construction.
 * The switch has seven branches, cases 0 to 5 and default, and each one only calls dismiss, so any
 * caseIndex gives the same result.
 */
package app.profile.listeners;

import android.app.Dialog;
import android.view.View;

import views.ViewUtils;

public final class DialogCloser implements View.OnClickListener {

  public final int caseIndex;
  public final Dialog dialog;

  public DialogCloser(Dialog dialog, int caseIndex) {
    this.caseIndex = caseIndex;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    ViewUtils.trackClick(v);
    //noinspection SwitchIntDef
    switch (caseIndex) {
      case 0: dialog.dismiss(); break;
      case 1: dialog.dismiss(); break;
      case 2: dialog.dismiss(); break;
      case 3: dialog.dismiss(); break;
      case 4: dialog.dismiss(); break;
      case 5: dialog.dismiss(); break;
      default: dialog.dismiss(); break;
    }
  }
}

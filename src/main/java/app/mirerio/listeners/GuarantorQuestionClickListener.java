/*
 * On every click a fresh dialog is inflated from dialog_income_layout, its title and description
 * come from two remote config strings of the screen, and the submit button gets a listener holding
 * that dialog. Mode 0 shows the guarantorAnnualIncome keys and closes through
 * app.listeners.DismissDialogListener; any other mode shows the felonyDescription keys and closes
 * through DialogDismissListener.
 */
package app.mirerio.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.Mirerio.MirerioInformation;

import app.profile.listeners.DialogDismissListener;

import views.ViewUtils;

/**
 * Shows an explanation dialog for a mirerio question, with title and text read from the
 * screen's remote config.
 */
public final class GuarantorQuestionClickListener implements View.OnClickListener {
  /**
   * Selects the text pair: 0 gives the guarantor income keys, every other value the felony
   * description keys.
   */
  public final int mode;
  public final MirerioInformation screen;

  public GuarantorQuestionClickListener(MirerioInformation screen, int mode) {
    this.mode = mode;
    this.screen = screen;
  }

  @Override
  public final void onClick(View view) {
    MirerioInformation mirerioInformation = screen;
    int i = mode;
    ViewUtils.trackClick(view);
    switch (i) {
      case 0:
        Dialog dialog = new Dialog(mirerioInformation);
        dialog.setContentView(R.layout.dialog_income_layout);
        // Back presses and outside taps won't cancel this dialog, so it stays until the submit
        // button's listener acts on it.
        dialog.setCancelable(false);
        TextView textView = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView textView2 = (TextView) dialog.findViewById(R.id.tvDescription);
        Button button = (Button) dialog.findViewById(R.id.btSubmit);
        ViewUtils.setText(textView, mirerioInformation.remoteConfig.getString("guarantorAnnualIncomeTitle"));
        ViewUtils.setText(textView2, mirerioInformation.remoteConfig.getString("guarantorAnnualIncomeDefinition"));
        // The fully qualified name keeps this DismissDialogListener apart from any same-named
        // class; it gets the dialog and mode 11.
        button.setOnClickListener(new app.listeners.DismissDialogListener(dialog, 11));
        dialog.show();
        return;
      default:
        int i2 = MirerioInformation.classInitMarker;
        Dialog dialog2 = new Dialog(mirerioInformation);
        dialog2.setContentView(R.layout.dialog_income_layout);
        dialog2.setCancelable(false);
        TextView textView3 = (TextView) dialog2.findViewById(R.id.tvTitle);
        TextView textView4 = (TextView) dialog2.findViewById(R.id.tvDescription);
        Button button2 = (Button) dialog2.findViewById(R.id.btSubmit);
        ViewUtils.setText(textView3, mirerioInformation.remoteConfig.getString("felonyDescriptionTitle"));
        ViewUtils.setText(textView4, mirerioInformation.remoteConfig.getString("felonyDescriptionDefinition"));
        // This branch passes mode 6 to a separate listener class, so its close path is independent
        // of the mode 0 branch.
        button2.setOnClickListener(new DialogDismissListener(dialog2, 6));
        dialog2.show();
        return;
    }
  }
}

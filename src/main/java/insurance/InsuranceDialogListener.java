/*
 * Handles clicks on the insurance activity's dialogs. The shared ViewUtils dialog click handling
 * runs first. Then type chooses between confirming on SureInsurance and calling
 * AppLogger.exitActivity.
 */
package insurance;

import app.listeners.AppLogger;

import views.ViewUtils;

import android.content.DialogInterface;

import com.TelleTor.TelleTor2.RentersInsurance.SureInsurance;

///
/// Click listener for the insurance activity's dialogs.
/// [type] = 0 -> [SureInsurance#onDialogConfirmed()]; else -> [AppLogger#handleDialogResult(SureInsurance)].
public final class InsuranceDialogListener implements DialogInterface.OnClickListener
{
    public final int type;
    public final SureInsurance insurance;

    public InsuranceDialogListener(SureInsurance insurance, int type)
    {
        this.type = type;
        this.insurance = insurance;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // This runs for every button and every type, before the branch below.
        ViewUtils.onDialogClick(dialog, which);

        // Any type other than 0, negative values included, takes the exit branch.
        switch (this.type)
        {
            case 0 : this.insurance.onDialogConfirmed(); break;
            default: AppLogger.exitActivity(this.insurance); break;
        }
    }
}

/*
 * Runs a tenant screening step for the given text on ApplyHomeScreen, chosen by mode. Mode 1 asks
 * first: it posts a confirmation dialog and hands it a mode-2 task for the same text. Mode 0, mode
 * 2 and any other value call requestTenantScreening directly. call always returns null.
 */
package app.apply.tasks;

import app.adapters.DialogColorShowListener;
import app.callbacks.DialogHelper;
import app.callbacks.ColoredDialogTask;
import app.listeners.AppLogger;
import util.ActivityUtils;

import com.TelleTor.TelleTor2.Apply.ApplyHomeScreen;
import com.TelleTor.TelleTor2.R;

import java.util.concurrent.Callable;

public final class ApplyHomeTask implements Callable {

    public final int mode;
    public final String text;
    public final ApplyHomeScreen screen;

    public ApplyHomeTask(ApplyHomeScreen applyHomeScreen, String str, int i) {
        this.mode = i;
        this.screen = applyHomeScreen;
        this.text = str;
    }

    @Override
    public final Object call() {
        ApplyHomeScreen applyHomeScreen = this.screen;
        String str = this.text;
        switch (mode) {
            case 0:
                int i = ApplyHomeScreen.DEFAULT_FLAG;
                applyHomeScreen.requestTenantScreening(str);
                return null;
            case 1:
                int i2 = ApplyHomeScreen.DEFAULT_FLAG;
                ApplyHomeScreen applyHomeScreen2 = applyHomeScreen;

                String s = applyHomeScreen2.getString(R.string.send_tenant_screening);
                String s2 = applyHomeScreen2.getString(R.string.tenant_screening_warning);
                DialogColorShowListener dialogColorShowListener =
                        new DialogColorShowListener(str, 17, applyHomeScreen2);

                String okay_text = applyHomeScreen2.getString(R.string.okay_title);
                int seaFoamColor = applyHomeScreen2.getResources().getColor(R.color.redi_seafoam);
                // Mode 2 reaches the default branch, so running this task sends the screening
                // request without showing the dialog again.
                ApplyHomeTask applyHomeTask = new ApplyHomeTask(applyHomeScreen2, str, 2);
                String no_text = applyHomeScreen2.getString(R.string.cancel_caps);
                int seaFoamColor2 = applyHomeScreen2.getResources().getColor(R.color.redi_seafoam);
                AppLogger logger = DialogHelper.logger;

                // If the activity is already gone, no dialog is posted and nothing else happens.
                // Otherwise the ColoredDialogTask is posted with runOnUiThread, so it runs on the
                // main thread whatever thread calls call().
                if (!ActivityUtils.isActivityGone(applyHomeScreen2)) {
                    applyHomeScreen2.runOnUiThread(new ColoredDialogTask(applyHomeScreen2, s, s2, okay_text, dialogColorShowListener, no_text, applyHomeTask, seaFoamColor, seaFoamColor2));
                    return null;
                }

                return null;
            default:
                int i3 = ApplyHomeScreen.DEFAULT_FLAG;
                applyHomeScreen.requestTenantScreening(str);
                return null;
        }
    }
}

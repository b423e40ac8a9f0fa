package com.TelleTor.TelleTor2.Home;

import android.view.View;

import app.callbacks.DialogHelper;
import views.ViewUtils;

/**
 * Class to listen for clicks on the Finish button in {@link CurrentTenantSetup}. Shows a dialog
 * whose action finishes the activity.
 * */
public class FinishClickListener implements View.OnClickListener {

    CurrentTenantSetup tenantSetup;

    public FinishClickListener(CurrentTenantSetup tenantSetup) {
        this.tenantSetup = tenantSetup;
    }


    @Override
    public void onClick(final View view) {
        ViewUtils.trackClick(view);
        // The click only opens the dialog. The activity finishes only if the dialog runs
        // invokeFinish.
        DialogHelper.showThreeOptionDialog(2, tenantSetup,
                this::invokeFinish);

    }

    /**
     * Finishes the tenantSetup.
     * */
    private Void invokeFinish() throws Exception{
        tenantSetup.finish();
        return null;
    }
}

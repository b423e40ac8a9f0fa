/*
 * Reports a failed maintenance-request load by walking owner.holder, cast to
 * RequestSuccessListener, to its BackgroundTask. Mode 0 shows a short toast on the task's
 * activity. Any other mode marks the task's MaintenanceRequest as unable to load, with an
 * access-denied status message.
 */
package app.listeners;

import android.content.Context;
import android.widget.Toast;

import app.camera.MaintenanceRequest;
import app.ui.BaseActivity;
import app.ui.listeners.Clock;

public final class FailureRunnable implements Runnable {
    public final Clock owner;

    public FailureRunnable(Clock owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    public final int mode;

    @Override // java.lang.Runnable
    public final void run() {
        switch (mode) {
            case 0:
                // The casts require owner.holder to be a RequestSuccessListener and secondArg to
                // be a BaseActivity; otherwise a ClassCastException ends the run.
                Context context = (BaseActivity) ((RequestSuccessListener) owner.holder).holder.secondArg;
                Toast.makeText(context, context.getString(2131886897), Toast.LENGTH_SHORT).show();
                break;
            default:
                ((MaintenanceRequest) ((RequestSuccessListener) owner.holder).holder.thirdArg).title = "Unable to load";
                ((MaintenanceRequest) ((RequestSuccessListener) owner.holder).holder.thirdArg).status = "Unable to load";
                ((MaintenanceRequest) ((RequestSuccessListener) owner.holder).holder.thirdArg).statusMessage = "Access Denied";
                break;
        }
    }
}

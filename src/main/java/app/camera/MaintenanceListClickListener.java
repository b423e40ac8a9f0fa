/*
 * Handles clicks for one maintenance request on the MaintenanceList screen; the mode chooses the
 * action for the request bound at construction. Mode 0 opens the request's maintenanceURL with a
 * VIEW intent, or shows an alert when there is no URL. Any other mode shows a dialog for an
 * already paid request, or else launches the request flow: variant 3 with the photo URL when there
 * is one, and variant 2 otherwise.
 */
package app.camera;

import app.callbacks.AlertCallback;
import app.callbacks.DialogHelper;
import app.helpers.AnalyticsHelper;
import views.ViewUtils;
import app.widgets.AlertDialogBuilder;
import app.widgets.RequestListAdapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.TelleTor.TelleTor2.Repair.MaintenanceList;

public final class MaintenanceListClickListener implements View.OnClickListener
{
    public final int mode;

    /**
     * holder.activity is cast to MaintenanceList at each use, so a click throws ClassCastException
     * if the adapter belongs to any other activity.
     */
    public final RequestListAdapter holder;
    public final MaintenanceRequest item;
    
    public MaintenanceListClickListener(final RequestListAdapter holder, final MaintenanceRequest item, final int mode) {
        this.mode = mode;
        this.holder = holder;
        this.item = item;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (mode) {
            case 0: {
                final MaintenanceRequest request = item;
                ViewUtils.trackClick(view);
                // Only a null URL leads to the alert; an empty string is still parsed and sent to
                // the viewer.
                if (request.maintenanceURL != null) {
                    final Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(request.maintenanceURL));
                    intent.addFlags(268435456);
                    ((MaintenanceList)holder.activity).startActivity(intent);
                }
                else {
                    new AlertDialogBuilder((MaintenanceList)holder.activity).setTitle(((MaintenanceList)holder.activity).getString(2131887759))
                        .setMessage(((MaintenanceList)holder.activity).getString(2131887756))
                        .setPositiveButton(((MaintenanceList)holder.activity).getString(2131886858), null).create().show();
                }
                return;
            }
            default: {
                final MaintenanceRequest item = this.item;
                ViewUtils.trackClick(view);
                // A paid request stops here with a dialog, and both of its buttons use
                // AlertCallback mode 8.
                if (item.hasPaid) {
                    final MaintenanceList activity = (MaintenanceList)holder.activity;
                    DialogHelper.showDialog(((MaintenanceList)holder.activity).getString(2131886110), ((MaintenanceList)holder.activity).getString(2131886247), activity, new AlertCallback(8), activity.getString(2131886267), new AlertCallback(8), null);
                    return;
                }
                // A non-null, non-empty photoURL selects flow variant 3 and passes the URL along;
                // otherwise variant 2 runs with a null URL. Both pass the request key and the
                // embedded item.
                if (item.photoURL != null && !item.photoURL.isEmpty()) {
                    AnalyticsHelper.launchRequestFlow((MaintenanceList)holder.activity, 3, item.photoURL, item.requestKey, item.embeddedItem, null);
                    return;
                }
                AnalyticsHelper.launchRequestFlow((MaintenanceList)holder.activity, 2, null, item.requestKey, item.embeddedItem, null);
                return;
            }
        }
    }
}

/*
 * Turns a renter's maintenance-request list into per-request background work and a closing dialog.
 * onDataChange keeps only children whose ownerID, propertyID and unitID equal the values given at
 * construction, builds a MaintenanceRequest for each, refreshes it through a new AppLogger for
 * certain status texts, and hands it to a BackgroundTask together with the activity and callback.
 * After the loop, and on cancellation, it shows a dialog through the host's appLogger;
 * cancellation also reports the error and shows a toast.
 */
package app.listeners;

import android.os.AsyncTask;
import android.widget.Toast;

import app.applications.BackgroundTask;
import app.camera.MaintenanceCallback;
import app.camera.MaintenanceRequest;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import app.ui.BaseActivity;

import com.TelleTor.TelleTor2.R;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.HashMap;

public final class MaintenanceRequestsListener implements ValueEventListener {
    public final TenantDataService host;
    public final String ownerId;
    public final String propertyId;
    public final String unitId;
    public final BaseActivity context;
    /**
     * The callback is stored cast to BaseActivity and cast back to MaintenanceCallback when used,
     * so the object passed in must be both, otherwise the constructor throws ClassCastException.
     */
    public final BaseActivity callbackHolder;
    public final HashMap baseMap;

    public MaintenanceRequestsListener(TenantDataService host, String ownerID, String propertyID, String unitID, BaseActivity context, MaintenanceCallback callback, HashMap baseMap) {
        this.host = host;
        this.ownerId = ownerID;
        this.propertyId = propertyID;
        this.unitId = unitID;
        this.context = context;
        this.callbackHolder = (BaseActivity) callback;
        this.baseMap = baseMap;
    }

    @Override
    public final void onCancelled(DatabaseError databaseError) {
        String message = "[fetchMaintenanceRequestsFromTenant] \u274c Failed to retrieve renter maintenance requests. Reason: " + databaseError.getMessage();
        SentryLogcatAdapter.e("DatabaseService", message);
        HashMap errorMap = new HashMap(this.baseMap);
        errorMap.put("Error", "DatabaseError on renter maintenanceRequests read");
        errorMap.put("FirebaseErrorCode", databaseError.getCode());
        errorMap.put("FirebaseErrorMessage", databaseError.getMessage());
        IllegalStateException ex = new IllegalStateException("onCancelled - fetchMaintenanceRequestsFromTenant");
        TenantDataService host = this.host;
        host.appLogger.getClass();
        AppLogger.logExceptionWithData(ex, errorMap);
        BaseActivity context = this.context;
        // The same error text appears twice, first as a short toast and then in a dialog with the
        // generic error title.
        Toast.makeText(
                        context,
                        context.getString(R.string.error_loading_renter_maintenance_request_data),
                        Toast.LENGTH_SHORT)
                .show();
        host.appLogger.showDialog(
                context,
                false,
                false,
                context.getString(R.string.error_on_screen_generic_title),
                context.getString(R.string.error_loading_renter_maintenance_request_data),
                null);
    }

    @Override
    public final void onDataChange(DataSnapshot dataSnapshot) {
        // Becomes true once any child matches, and decides which message the closing dialog shows.
        boolean hasRequest = false;
        for (DataSnapshot dataSnapshot2 : dataSnapshot.getChildren()) {
            String str = dataSnapshot2.child("ownerID").getValue(String.class);
            String str2 = dataSnapshot2.child("propertyID").getValue(String.class);
            String str3 = dataSnapshot2.child("unitID").getValue(String.class);
            String str4 = dataSnapshot2.child("requestIDInOwnerBranch").getValue(String.class);
            Long l = dataSnapshot2.child("timestamp").getValue(Long.class);
            String str5 = this.ownerId;
            // A child lacking any of the three ids reads as null and is skipped, because equals
            // returns false for a null argument; the ids held by this listener must themselves be
            // non-null.
            if (!str5.equals(str)
                    || !this.propertyId.equals(str2)
                    || !this.unitId.equals(str3)) {
                continue;
            }

            hasRequest = true;
            BaseActivity context = this.context;
            String string = context.getString(R.string.renter_maintenance_item_default_title);

            // Title and status both come from the same default-title string, details start empty
            // and flagged is false, so nothing is read from the child besides the ids, request id
            // and timestamp, which may be null.
            MaintenanceRequest maintenanceRequest = new MaintenanceRequest();
            maintenanceRequest.details = "";
            maintenanceRequest.title = string;
            maintenanceRequest.ownerId = str5;
            String propertyID = this.propertyId;
            maintenanceRequest.propertyId = propertyID;
            maintenanceRequest.requestId = str4;
            String string2 = context.getString(R.string.renter_maintenance_item_default_title);
            maintenanceRequest.status = string2;
            maintenanceRequest.timestamp = l;
            String unitID = this.unitId;
            maintenanceRequest.unitId = unitID;
            maintenanceRequest.flagged = false;
            maintenanceRequest.extraInfo = null;

            string2.getClass();
            // The refresh runs only when the status text equals one of these four labels exactly;
            // any other text goes straight to the background task.
            switch (string2) {
                case "Diagnosing Issue":
                case "Confirming completion":
                case "Rescheduling with Tenant":
                case "Scheduling with Tenant":
                    new AppLogger().refreshMaintenanceRequest(
                            maintenanceRequest.ownerId,
                            maintenanceRequest.propertyId,
                            maintenanceRequest.unitId,
                            maintenanceRequest.requestId,
                            maintenanceRequest);
                    break;
                default:
                    break;
            }

            AppLogger databaseService = this.host.appLogger;
            databaseService.getClass();
            // One BackgroundTask is queued per matching child; AsyncTask.execute runs it on
            // AsyncTask's shared serial executor, so the tasks run one after another off the UI
            // thread.
            AsyncTask.execute(
                    new BackgroundTask(
                            databaseService,
                            context,
                            maintenanceRequest,
                            context,
                            (MaintenanceCallback) this.callbackHolder));
        }
        TenantDataService host = this.host;
        BaseActivity context2 = this.context;
        // The dialog is shown after every data change, matched or not: with at least one match it
        // uses no_unresolved_data, otherwise no_maintenance_request_data; for example, three
        // children of which none match this unit give the second message.
        host.appLogger.showDialog(
                context2,
                false,
                false,
                context2.getString(R.string.error_on_screen_generic_title),
                hasRequest
                        ? context2.getString(R.string.no_unresolved_data)
                        : context2.getString(R.string.no_maintenance_request_data),
                null);
    }
}

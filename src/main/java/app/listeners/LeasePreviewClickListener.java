/*
 * Handles a dialog button on a LeasePreview screen: it passes the click to
 * ViewUtils.onDialogClick, then runs the step chosen by the action given at construction.
 * Depending on the action, it closes the screen or starts a camera permission check. It can also
 * change which layouts are visible, or decline the lease by writing its status to the database and
 * sending a "declinedLease" request.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.View;

import com.TelleTor.TelleTor2.Documents.LeasePreview;

import views.ViewUtils;

public final class LeasePreviewClickListener implements DialogInterface.OnClickListener {
    public final LeasePreview preview;

    public LeasePreviewClickListener(LeasePreview preview, int action) {
        this.action = action;
        this.preview = preview;
    }

    public final int action;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        ViewUtils.onDialogClick(dialog, which);
        switch (action) {
            case 0:
                // The keyboard is hidden before finish so it does not stay up after the screen
                // closes.
                AppLogger.hideKeyboard(preview);
                preview.finish();
                break;
            case 1:
                int i = LeasePreview.INITIAL_STATE;
                preview.checkCameraPermission();
                break;
            case 2:
                preview.contentLayout.setVisibility(View.VISIBLE);
                break;
            case 3: {
                AppLogger logger = preview.logger;
                AppLogger.hideKeyboard(preview);
                break;
            }
            case 4:
                // The apartment key joins city, state and zip with no separator, so "Austin", "TX"
                // and "78701" give "AustinTX78701". The status sits under the renter's profile at
                // the document's renterIDs entry for the unit code.
                preview.databaseRef.child("allUsers").child("renterProfiles").child(preview.renterId).child("apartmentsRented").child(preview.document.apartment.city + preview.document.apartment.state + preview.document.apartment.zip).child("documents").child(preview.document.documentId).child("renterIDs").child(preview.document.apartment.unitCode).child("status").setValue("declined");
                preview.sendRequest("declinedLease", "N/A");
                // After declining, the empty and content layouts are hidden and the footer is
                // shown.
                preview.emptyLayout.setVisibility(View.INVISIBLE);
                preview.footerLayout.setVisibility(View.VISIBLE);
                preview.contentLayout.setVisibility(View.INVISIBLE);
                break;
            case 5:
                preview.emptyLayout.setVisibility(View.INVISIBLE);
                preview.bottomBar.setVisibility(View.VISIBLE);
                break;
            // Any action outside 0 to 5 behaves like action 1.
            default:
                int i2 = LeasePreview.INITIAL_STATE;
                preview.checkCameraPermission();
                break;
        }
    }
}

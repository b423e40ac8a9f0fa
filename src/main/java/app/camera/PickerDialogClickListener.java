/*
 * Handles the OK button of the picker dialogs that MaintenanceClickListener builds: it copies the
 * chosen value into the Maintenance activity and then dismisses the dialog. Mode 0 maps the picker
 * value to an apartment in the activity's store and copies that apartment's address and ids. Any
 * other mode writes a category label into the category field.
 */
package app.camera;

import app.listeners.AppLogger;
import views.ViewUtils;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;

import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import com.TelleTor.TelleTor2.Repair.Maintenance;

public final class PickerDialogClickListener implements View.OnClickListener
{
    public final int mode;
    public final Dialog dialog;
    public final Maintenance maintenance;
    public final NumberPicker picker;
    
    public PickerDialogClickListener(final Maintenance maintenance, final NumberPicker picker, final Dialog dialog, final int mode) {
        this.mode = mode;
        this.maintenance = maintenance;
        this.picker = picker;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        final Dialog dialog = this.dialog;
        final NumberPicker np = this.picker;
        final Maintenance maintenance = this.maintenance;
        final int mode = this.mode;
        ViewUtils.trackClick(view);
        switch (mode) {
            case 0: {
                final int value = np.getValue();
                // Value 0 is the title entry, so it changes nothing and only closes the dialog.
                // Value v selects store index v - 1; for example, value 1 selects the first
                // apartment.
                if (value > 0) {
                    final int initialState = Maintenance.INITIAL_STATE;
                    maintenance.getApartmentStore().setSelectedIndex(value - 1);
                    final ApartmentInfo apartment = maintenance.getApartmentStore().getSelectedApartment();
                    // If no apartment comes back, the fields keep the previous selection.
                    if (apartment != null) {
                        maintenance.selectedAddress = apartment.getAddress();
                        maintenance.ownerId = apartment.getOwnerID();
                        maintenance.propertyId = apartment.getPropertyID();
                        maintenance.unitId = apartment.getUnitID();
                        // These four fields are the ones the submit path in
                        // MaintenanceClickListener requires to be non-empty.
                        ViewUtils.setText(maintenance.addressField, maintenance.selectedAddress);
                        maintenance.getApartmentStore().selectProperty(apartment.getPropertyID());
                        maintenance.loadMaintenanceProviderSettings();
                    }
                }
                dialog.dismiss();
                return;
            }
            default: {
                maintenance.helper.getClass();
                // optionAt receives the picker value and the same categoryOptions array that
                // filled the picker, so value v corresponds to categoryOptions[v].
                ViewUtils.setText(maintenance.categoryField, AppLogger.optionAt(np.getValue(), maintenance.categoryOptions));
                dialog.dismiss();
                return;
            }
        }
    }
}

/*
 * Hosts Camera2VideoFragment on a portrait-locked screen and relays the maintenance form state it
 * was started with. onCreate copies the intent extras written by Maintenance.openCameraActivity
 * into fields. It then packs the same values under the same keys into a Bundle that becomes the
 * fragment's arguments. Maintenance.onCreate reads these key names as well, alongside a videoUri
 * extra.
 */
package com.TelleTor.TelleTor2.Repair;

import app.listeners.AppLogger;

import intents.PendingIntentFactory;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.TelleTor.TelleTor2.R;

import java.util.ArrayList;

import app.camera.Camera2VideoFragment;

public class CameraActivity extends Activity {
    /**
     * These hold single values from the intent. They stay null when the intent has no extras, and
     * a key missing from the extras also leaves its field null.
     */
    public String selectedAddress, selectedPropertyId, selectedOwnerId, selectedUnitId, maintenanceAddress, maintenanceDescription, maintenanceCategory, maintenanceNotes;
    /**
     * Parallel lists in which one index gives one unit's address and IDs. They start empty but are
     * replaced by the intent's lists, and any list key the intent lacks yields null.
     */
    public ArrayList addressArray = new ArrayList<>(), ownerIdArray = new ArrayList<>(), propertyIdArray = new ArrayList<>(), unitIdArray = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        //Sending data which needs to be access through different events..
        Bundle maintenanceExtras = null;
        Intent intent_data = getIntent();

        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.camera_activity);

        // All reads are skipped when there are no extras, so the fragment then receives null
        // strings and empty lists.
        if (intent_data.getExtras() != null) {
            maintenanceAddress = intent_data.getStringExtra("maintenanceAddress");
            maintenanceDescription = intent_data.getStringExtra("maintenanceDescription");
            maintenanceCategory = intent_data.getStringExtra("maintenanceCategory");
            maintenanceNotes = intent_data.getStringExtra("maintenanceNotes");

            selectedAddress = intent_data.getStringExtra("addressSelected");
            selectedPropertyId = intent_data.getStringExtra("propertyIDSelected");
            selectedOwnerId = intent_data.getStringExtra("ownerIDSelected");
            selectedUnitId = intent_data.getStringExtra("unitIDSelected");

            addressArray = intent_data.getStringArrayListExtra("addressArray");
            ownerIdArray = intent_data.getStringArrayListExtra("ownerIDArray");
            propertyIdArray = intent_data.getStringArrayListExtra("propertyIDArray");
            unitIdArray = intent_data.getStringArrayListExtra("unitIDArray");

            AppLogger.logDebug("Extras from maintenance page for Maintenance Request Details: maintenanceDescription = " + maintenanceDescription + ", maintenanceCategory = " + maintenanceCategory + ", maintenanceNotes = " + maintenanceNotes);
            new AppLogger().logDebug("Extras from maintenance page for Unit Selected: addressSelected = " + selectedAddress + ", propertyIDSelected = " + selectedPropertyId + ", ownerIDSelected = " + selectedOwnerId + ", unitIDSelected = " + selectedUnitId);
            new AppLogger().logDebug("Extras from maintenance page for Unit Options: addressArray = " + addressArray + ", ownerIDArray = " + ownerIdArray + ", propertyIDArray = " + propertyIdArray + ", unitIDArray = " + unitIdArray);
        }

        // Only a fresh start adds the fragment. After recreation savedInstanceState is non-null
        // and the fragment manager restores the existing fragment with its arguments, so adding
        // another here would stack a second one.
        if (null == savedInstanceState) {
            Fragment frag = new Camera2VideoFragment();
            maintenanceExtras = new Bundle();

            maintenanceExtras.putString("maintenanceAddress", maintenanceAddress);
            maintenanceExtras.putString("maintenanceDescription", maintenanceDescription);
            maintenanceExtras.putString("maintenanceCategory", maintenanceCategory);
            maintenanceExtras.putString("maintenanceNotes", maintenanceNotes);

            maintenanceExtras.putString("addressSelected", selectedAddress);
            maintenanceExtras.putString("propertyIDSelected", selectedPropertyId);
            maintenanceExtras.putString("ownerIDSelected", selectedOwnerId);
            maintenanceExtras.putString("unitIDSelected", selectedUnitId);

            // These key strings must match the ones Maintenance.openCameraActivity puts, for
            // example ownerIDArray with a capital ID, not the field name ownerIdArray.
            maintenanceExtras.putStringArrayList("addressArray", addressArray);
            maintenanceExtras.putStringArrayList("ownerIDArray", ownerIdArray);
            maintenanceExtras.putStringArrayList("propertyIDArray", propertyIdArray);
            maintenanceExtras.putStringArrayList("unitIDArray", unitIdArray);

            new AppLogger().logDebug("onClick: maintenanceExtras = " + maintenanceExtras);

            new AppLogger().logDebug("Extras going back to the maintenance page for Maintenance Request Details: maintenanceDescription = " + maintenanceDescription + ", maintenanceCategory = " + maintenanceCategory + ", maintenanceNotes = " + maintenanceNotes);
            new AppLogger().logDebug("Extras going back to the maintenance page for Unit Selected: addressSelected = " + selectedAddress + ", propertyIDSelected = " + selectedPropertyId + ", ownerIDSelected = " + selectedOwnerId + ", unitIDSelected = " + selectedUnitId);
            new AppLogger().logDebug("Extras going back to the maintenance page for Unit Options: addressArray = " + addressArray + ", ownerIDArray = " + ownerIdArray + ", propertyIDArray = " + propertyIdArray + ", unitIDArray = " + unitIdArray);

            // Arguments are attached before the transaction commits, and replace swaps out
            // whatever currently occupies R.id.container.
            frag.setArguments(maintenanceExtras);
            new AppLogger().logDebug("onCreate: maintenanceExtras = " + maintenanceExtras.toString());
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, frag)
                    .commit();
        }
    }
}

/*
 * Shows a portrait screen that copies the maintenance request text and the property, owner and
 * unit selections from its starting intent into public fields. It then passes them into a new
 * Camera2VideoFragment's arguments under the same keys it read them with. With no extras at all,
 * the strings reach the fragment as null and the lists as empty lists. With extras present, any
 * missing key becomes null, lists included.
 */
package com.TelleTor.TelleTor2.Documents;

import intents.PendingIntentFactory;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.TelleTor.TelleTor2.R;

import java.util.ArrayList;

import app.camera.Camera2VideoFragment;

/**
 * Hosts Camera2VideoFragment in portrait and passes it the maintenance request fields and the property,
 * owner and unit selections this activity was started with.
 */
public class CameraDocumentsActivity extends Activity {
    public String maintenanceAddress;
    public String maintenanceDescription;
    public String maintenanceCategory;
    public String maintenanceNotes;
    public String selectedAddress;
    public String selectedPropertyId;
    public String selectedOwnerId;
    public String selectedUnitId;
    /**
     * These lists start empty, so a launch without extras still hands non-null lists to the
     * fragment; a launch with extras overwrites them, with null for any absent key.
     */
    public ArrayList addressArray = new ArrayList();
    public ArrayList ownerIdArray = new ArrayList();
    public ArrayList propertyIdArray = new ArrayList();
    public ArrayList unitIdArray = new ArrayList();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The window set-up runs before super.onCreate, so it comes ahead of any framework setup
        // or layout.
        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_camera_documents);

        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            maintenanceAddress = intent.getStringExtra("maintenanceAddress");
            maintenanceDescription = intent.getStringExtra("maintenanceDescription");
            maintenanceCategory = intent.getStringExtra("maintenanceCategory");
            maintenanceNotes = intent.getStringExtra("maintenanceNotes");
            selectedAddress = intent.getStringExtra("addressSelected");
            selectedPropertyId = intent.getStringExtra("propertyIDSelected");
            selectedOwnerId = intent.getStringExtra("ownerIDSelected");
            selectedUnitId = intent.getStringExtra("unitIDSelected");
            addressArray = intent.getStringArrayListExtra("addressArray");
            ownerIdArray = intent.getStringArrayListExtra("ownerIDArray");
            propertyIdArray = intent.getStringArrayListExtra("propertyIDArray");
            unitIdArray = intent.getStringArrayListExtra("unitIDArray");

        }
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the earlier fragment with its own arguments, and adding another here would
        // replace it.
        if (savedInstanceState == null) {
            Fragment fragment = new Camera2VideoFragment();
            Bundle bundle = new Bundle();
            bundle.putString("maintenanceAddress", maintenanceAddress);
            bundle.putString("maintenanceDescription",maintenanceDescription);
            bundle.putString("maintenanceCategory",maintenanceCategory);
            bundle.putString("maintenanceNotes", maintenanceNotes);
            bundle.putString("addressSelected", selectedAddress);
            bundle.putString("propertyIDSelected", selectedPropertyId);
            bundle.putString("ownerIDSelected", selectedOwnerId);
            bundle.putString("unitIDSelected", selectedUnitId);
            bundle.putStringArrayList("addressArray", addressArray);
            bundle.putStringArrayList("ownerIDArray", ownerIdArray);
            bundle.putStringArrayList("propertyIDArray", propertyIdArray);
            bundle.putStringArrayList("unitIDArray", unitIdArray);
            fragment.setArguments(bundle);
            // replace puts the fragment into R.id.container and discards any fragment already
            // there, so the container never holds two camera fragments.
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment)
                    .commit();
        }
    }

}

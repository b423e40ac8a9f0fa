/*
 * The constructor chosen decides which of two jobs an object does. The int constructor makes
 * target a LinkedHashMap, which add fills with entries merged by key. The SureInsurance
 * constructor makes target the activity; onUploadComplete then passes the upload's URL and fixed
 * fields to child references under an insurance path and shows a confirmation dialog. Each method
 * casts target to the type it expects, so on an object built the other way it throws
 * ClassCastException.
 */
package app.replay3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;

import analytics.IntercomService;
import app.entries.Entry;
import document.UploadCallback;
import com.TelleTor.TelleTor2.RentersInsurance.SureInsurance;
import insurance.InsuranceDialogListener;

import java.util.LinkedHashMap;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DatabaseReference;

public final class InsuranceUploadHandler implements UploadCallback {

    public long timestamp;
    public Object tenantId;
    public final Object target;

    /**
     * Both branches start with an empty map. Mode 2 sets timestamp to 0 and leaves tenantId null;
     * any other mode sets tenantId to DefaultValue.INSTANCE and leaves timestamp at its default of
     * 0.
     */
    public InsuranceUploadHandler(int mode) {
        switch (mode) {
            case 2:
                target = new LinkedHashMap<>();
                timestamp = 0L;
                return;
            default:
                {
                    DefaultValue defaultValue = DefaultValue.INSTANCE;
                    tenantId = defaultValue;
                    target = new LinkedHashMap<>();
                    return;
                }
        }
    }

    /**
     * Entries with equal keys are combined. A second add with key "a" stores existing.merge(new)
     * under "a". Because put on an existing LinkedHashMap key keeps its place, the key's first
     * insertion position is kept.
     */
    public void add(Entry entry) {
        LinkedHashMap entries = (LinkedHashMap) this.target;
        String key = entry.key;
        Entry existing = (Entry) entries.get(key);
        if (existing != null) {
            entries.put(key, existing.merge(entry));
        } else {
            entries.put(key, entry);
        }
    }

    /**
     * tenantId becomes the last path segment used by onUploadComplete, and timestamp is used for
     * both createdAt and updatedAt.
     */
    public InsuranceUploadHandler(SureInsurance activity, long timestamp, String tenantId) {
        this.target = activity;
        this.timestamp = timestamp;
        this.tenantId = tenantId;
    }

    @Override
    public void onUploadComplete(Uri uri) {
        String downloadUrl = uri.toString();
        int requestCode = SureInsurance.NO_RESULT;
        final SureInsurance activity = (SureInsurance)target;

        // The path runs insurance, then the activity's userId, then its apartment ID, then
        // tenantId cast to String. Each segment comes from a separate C call on the previous
        // reference.
        DatabaseReference insuranceRef = FirebaseDatabase.getInstance().getReference().C("insurance").C(activity.userId).C(activity.apartment.getApartmentID()).C((String)this.tenantId);
        // Each field goes through its own F call on a separate child reference, in the order
        // entryType, status, createdAt, updatedAt, downloadURL.
        insuranceRef.C("entryType").F("manual-tenant");
        insuranceRef.C("status").F("active");
        DatabaseReference createdAtRef = insuranceRef.C("createdAt");
        // The same timestamp is reused for both createdAt and updatedAt.
        long time = this.timestamp;
        createdAtRef.F(time);
        insuranceRef.C("updatedAt").F(time);
        insuranceRef.C("downloadURL").F(downloadUrl);

        IntercomService.setBottomPadding2(4);
        // INVISIBLE hides the loading indicator but keeps its layout space.
        activity.loadingGif.setVisibility(View.INVISIBLE);
        // The title, message and button text come from the activity's string resources. The
        // positive button gets an InsuranceDialogListener built with the activity and mode 1.
        Dialog dialog = (new AlertDialog.Builder(activity)).setTitle(activity.getString(2131887304)).setMessage(activity.getString(2131887301)).setPositiveButton(activity.getString(2131886857), new InsuranceDialogListener(activity, 1)).create();
        // A touch outside the dialog does not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        // Showing a dialog for a finishing or destroyed activity can throw
        // WindowManager.BadTokenException, so it is skipped then. The F calls above run either
        // way.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            dialog.show();
        }

    }

}

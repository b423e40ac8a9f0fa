/*
 * Handles clicks on the maintenance request screen, with the mode fixed at construction choosing
 * one of five actions on the shared Maintenance activity. Modes 0 and 1 build a NumberPicker
 * dialog of apartment addresses or issue categories and give its OK button a
 * PickerDialogClickListener with the matching mode, which writes the choice back into the
 * activity. Mode 2 shows a two-item list dialog, mode 3 finishes the activity, and any other mode
 * checks the activity's fields and submits the request. Submission uploads at most one media item
 * first: a video through Firebase Storage, whose completion listener posts the request, or a photo
 * through the activity's image helper; with neither, postMaintenanceRequest is called directly.
 */
package app.camera;

import app.listeners.AppLogger;

import android.app.AlertDialog;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import app.delegate.ForwardingHandler;
import app.dialog.DialogClickHandler;
import app.list.DialogCancelClickListener;
import app.list.DialogCancelListener;
import com.google.firebase.storage.StorageMetadata;
import app.ui.listeners.MultiTypeHandler;
import views.ViewUtils;

import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import com.TelleTor.TelleTor2.Repair.Maintenance;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public final class MaintenanceClickListener implements View.OnClickListener
{
    // Selects which action of the Maintenance screen this listener performs
    public final int mode;
    /**
     * Activity whose fields each mode reads or writes; the same instance is handed to every dialog
     * and follow-on listener created here.
     */
    public final Maintenance maintenance;
    
    public MaintenanceClickListener(final Maintenance maintenance, final int mode) {
        this.mode = mode;
        this.maintenance = maintenance;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (mode) {
            case 0: {
                final int initialState = Maintenance.INITIAL_STATE;
                final Maintenance maintenance = this.maintenance;
                maintenance.getClass();
                ViewUtils.trackClick(view);
                final Dialog dialog = new Dialog(maintenance);
                // Copies the store's apartment list into a new ArrayList, so the picker is built
                // from a snapshot taken at click time.
                final ArrayList<ApartmentInfo> apartments = new ArrayList<ApartmentInfo>(maintenance.getApartmentStore().apartments);
                SentryLogcatAdapter.d("Maintenance", "showApartments: apartments.size() = " + apartments.size());
                final ArrayList<String> list = new ArrayList<String>();
                // Entry 0 is the same string shown as the dialog title, not an apartment, so the
                // apartment at list index i appears at picker value i + 1.
                // PickerDialogClickListener mode 0 relies on this offset: it ignores value 0 and
                // maps value v back to index v - 1.
                list.add(maintenance.getString(2131886316));
                final Iterator<ApartmentInfo> iterator = apartments.iterator();
                while (iterator.hasNext()) {
                    list.add(iterator.next().getAddress());
                }
                final String[] array = list.toArray(new String[list.size()]);
                dialog.setContentView(2131558591);
                ViewUtils.setText((TextView)dialog.findViewById(2131364168), maintenance.getString(2131886316));
                final Button okButton = (Button)dialog.findViewById(2131362198);
                final Button cancelButton = (Button)dialog.findViewById(2131362199);
                final NumberPicker numberPicker = (NumberPicker)dialog.findViewById(2131363608);
                numberPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                // The array always holds the title entry, so max equals the apartment count: three
                // apartments give four entries and values 0 to 3. The Math.max clamp keeps max
                // from going below 0.
                numberPicker.setMaxValue(Math.max(array.length - 1, 0));
                numberPicker.setMinValue(0);
                if (array.length - 1 >= 0) {
                    // NumberPicker needs the displayed array to cover every value from min to max,
                    // which holds because max is array.length - 1.
                    numberPicker.setDisplayedValues(array);
                }
                // Without wrapping, scrolling past the last address does not cycle back to the
                // title entry.
                numberPicker.setWrapSelectorWheel(false);
                // Mode 0 sends the OK click to the apartment branch of PickerDialogClickListener,
                // which also dismisses the dialog.
                okButton.setOnClickListener(new PickerDialogClickListener(maintenance, numberPicker, dialog, 0));
                cancelButton.setOnClickListener(new DialogCancelClickListener(dialog, 6));
                dialog.show();
                return;
            }
            case 1: {
                final int initialState = Maintenance.INITIAL_STATE;
                final Maintenance maintenance = this.maintenance;
                maintenance.getClass();
                ViewUtils.trackClick(view);
                final Dialog dialog = new Dialog(maintenance);
                dialog.setContentView(2131558591);
                // Not cancelable, so this dialog closes only through its OK and cancel listeners.
                dialog.setCancelable(false);
                final TextView textView = (TextView)dialog.findViewById(2131364168);
                final Button okButton = (Button)dialog.findViewById(2131362198);
                final Button cancelButton = (Button)dialog.findViewById(2131362199);
                ViewUtils.setText(textView, maintenance.getString(2131887757));
                final NumberPicker numberPicker = (NumberPicker)dialog.findViewById(2131363608);
                numberPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                // categoryOptions supplies both the range and the labels; there is no title entry
                // here, so picker value v is categoryOptions[v]. Example: five options give values
                // 0 to 4.
                numberPicker.setMaxValue(-1 + maintenance.categoryOptions.length);
                numberPicker.setMinValue(0);
                numberPicker.setDisplayedValues(maintenance.categoryOptions);
                numberPicker.setWrapSelectorWheel(false);
                // Mode 1 sends the OK click to the category branch of PickerDialogClickListener.
                okButton.setOnClickListener(new PickerDialogClickListener(maintenance, numberPicker, dialog, 1));
                cancelButton.setOnClickListener(new DialogCancelListener(dialog, 10));
                dialog.show();
                return;
            }
            case 2: {
                final int initialState = Maintenance.INITIAL_STATE;
                final Maintenance maintenance = this.maintenance;
                maintenance.getClass();
                ViewUtils.trackClick(view);
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(maintenance);
                alertDialogBuilder.setTitle(maintenance.getString(2131887758));
                // The platform passes the tapped index, 0 or 1 in this array order, to
                // DialogClickHandler mode 10.
                alertDialogBuilder.setItems(new String[] { maintenance.getString(2131887742), maintenance.getString(2131887741) }, new DialogClickHandler(maintenance, 10));
                alertDialogBuilder.create().show();
                return;
            }
            case 3: {
                final int initialState = Maintenance.INITIAL_STATE;
                final Maintenance maintenance = this.maintenance;
                maintenance.getClass();
                ViewUtils.trackClick(view);
                // Mode 3 leaves the screen without any of the field checks the submit path makes.
                AppLogger.beforeFinish(maintenance);
                maintenance.finish();
                return;
            }
            default: {
                final int initialState = Maintenance.INITIAL_STATE;
                final Maintenance maintenance = this.maintenance;
                maintenance.getClass();
                ViewUtils.trackClick(view);
                new AppLogger();
                AppLogger.log("triggering sendButton...");
                new AppLogger();
                // Logs each field the checks below read, so a rejected submit can be traced to the
                // field that was null or empty.
                AppLogger.log("sendButton: descriptionTextField = " + maintenance.descriptionField + ", categoryTextField = " + maintenance.categoryField + ", addressSelected = " + maintenance.selectedAddress + ", ownerIDSelected = " + maintenance.ownerId + ", propertyIDSelected = " + maintenance.propertyId + ", unitIDSelected = " + maintenance.unitId);
                // All four location values must be non-null and non-empty.
                // PickerDialogClickListener mode 0 sets them together when an apartment is picked.
                // If any check fails, the outer else shows a toast and nothing is uploaded or
                // posted.
                if (maintenance.selectedAddress != null && !maintenance.selectedAddress.equals("") && maintenance.ownerId != null && !maintenance.ownerId.equals("") && maintenance.propertyId != null && !maintenance.propertyId.equals("") && maintenance.unitId != null && !maintenance.unitId.equals("")) {
                    // When this check fails, a different toast message is shown and nothing is
                    // uploaded.
                    if (!com.stripe.android.a_2.A(maintenance.descriptionField, "") && !com.stripe.android.a_2.A(maintenance.categoryField, "")) {
                        // The video wins: when both videoUri and photoFile are set, only the
                        // video is uploaded.
                        if (maintenance.videoUri != null) {
                            com.stripe.android.a_2.z("triggering postMaintenanceRequestVideoAndDataToFirebase...");
                            maintenance.helper.showDialog(maintenance, true, true, maintenance.getString(2131886839), maintenance.getString(2131887789), null);
                            // photoUri is reused to hold the video's file Uri, and videoUri is
                            // treated as a file-system path.
                            maintenance.photoUri = Uri.fromFile(new File(maintenance.videoUri));
                            // The yyyyMMddHHmmss pattern gives a 14-digit path segment with
                            // one-second resolution, so submissions in different seconds land in
                            // different storage folders.
                            final String format = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                            // Builds the storage path
                            // allUsers/ownerProfiles/{owner}/profile/properties/{property}/units/{unit}/maintenanceRequests/{user}/{timestamp}/maintenanceRequestMedia.
                            // The photo branch below builds the same layout as a string.
                            maintenance.storageRef = maintenance.storage.child("allUsers").child("ownerProfiles").child(maintenance.ownerId).child("profile").child("properties").child(maintenance.propertyId).child("units").child(maintenance.unitId).child("maintenanceRequests").child(maintenance.userId).child(format).child("maintenanceRequestMedia");
                            // ContentResolver.getType may return null for a file Uri, which is why
                            // the extension fallback follows.
                            String type = maintenance.getContentResolver().getType(maintenance.photoUri);
                            // Fall back to the file extension when the resolver reports no type
                            if (maintenance.photoUri != null && type == null) {
                                final String path = maintenance.photoUri.getPath();
                                // The extension is used only when the last dot is after the first
                                // character and before the last one. Example: /x/clip.mp4 yields
                                // mp4, while a path ending in a dot is skipped and the content
                                // type stays null.
                                if (path.contains(".") && path.lastIndexOf(".") > 0 && path.lastIndexOf(".") < path.length() - 1) {
                                    final String substring = maintenance.photoUri.getPath().substring(1 + maintenance.photoUri.getPath().lastIndexOf("."));
                                    type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(substring);
                                }
                            }
                            final StorageMetadata metadata = new StorageMetadata.Builder().setContentType(type).build();
                            // The task is kept on the activity so TaskCompleteListener mode 0 can
                            // tell a cancelled upload from a failed one.
                            maintenance.uploadTask = maintenance.storageRef.putFile(maintenance.photoUri, metadata);
                            // continueWithTask lets MultiTypeHandler mode 24 turn the finished
                            // upload into a follow-on task. TaskCompleteListener mode 0 casts that
                            // task's result to the Uri it posts.
                            maintenance.uploadTask.continueWithTask(new MultiTypeHandler(maintenance, 24)).addOnCompleteListener(new TaskCompleteListener(maintenance, 0));
                            return;
                        }
                        // Runs only when no video is set. The helper gets the photo's file Uri,
                        // the same storage layout as the video branch, and ForwardingHandler mode
                        // 23 as its callback.
                        if (maintenance.photoFile != null) {
                            final String format = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                            maintenance.imageHelper.uploadImage(maintenance, null, Uri.fromFile(maintenance.photoFile), null, "allUsers/ownerProfiles/" + maintenance.ownerId + "/profile/properties/" + maintenance.propertyId + "/units/" + maintenance.unitId + "/maintenanceRequests/" + maintenance.userId + "/" + format + "/maintenanceRequestMedia", new ForwardingHandler(maintenance, 23));
                            return;
                        }
                        // With no media, the request is posted at once with a null media Uri.
                        maintenance.postMaintenanceRequest(null);
                        return;
                    }
                    else {
                        Toast.makeText(maintenance, maintenance.getString(2131887762), Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    // Reached when no apartment has been picked or one of its ids is null or
                    // empty.
                    Toast.makeText(maintenance, maintenance.getString(2131887763), Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
}

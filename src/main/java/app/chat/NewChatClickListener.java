/*
 * Handles the new-chat screen's buttons, with kind choosing the action. Kind 0 closes the screen.
 * Kind 1 validates the two text inputs and the chosen participants, shows a progress dialog, and
 * calls a Firebase callable function. The function is chat-createChat, or
 * chat-openOrCreateMaintenanceChat when the activity carries a maintenanceRequestId. Its outcome
 * goes into a fresh LiveData observed by NewChatObserver mode 2. Any other kind opens a dialog
 * whose NumberPicker lists the addresses of the activity's stored apartments.
 */
package app.chat;

import app.listeners.AppLogger;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.ui.chat.activities.NewChatActivity;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import views.ViewUtils;

import app.chat2.ChatService;
import app.chat2.ChatIdSuccessListener;
import app.chat2.ChatFailureListener;

import results.ApartmentResult;

import com.google.firebase.functions.FirebaseFunctions;

import app.dialog.MultiClickListener;
import app.dialog.DismissClickListener;

public final class NewChatClickListener implements View.OnClickListener {

    /**
     * 0 is close, 1 is create chat, and every other value opens the apartment picker.
     */
    public final int kind;
    public final NewChatActivity activity;

    public NewChatClickListener(NewChatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        NewChatActivity activity = this.activity;

        switch (kind) {
            case 0:

                ViewUtils.trackClick(v);
                // AppLogger.beforeFinish runs before finish only when the screen was opened for a
                // maintenance request.
                if (activity.maintenanceRequestId != null) {
                    AppLogger.beforeFinish(activity);
                }
                activity.finish();
                break;
            case 1:

                ViewUtils.trackClick(v);


                // Both checks below always run, so both labels can appear at once; isValid only
                // records whether either failed.
                boolean isValid = true;

                // Validation trims, but the untrimmed text is what gets sent: messageInput as
                // "title" and descriptionInput as "message".
                if (activity.messageInput.getText().toString().trim().isEmpty()) {
                    activity.errorLabel.setVisibility(View.VISIBLE);
                    isValid = false;
                }
                if (activity.descriptionInput.getText().toString().trim().isEmpty()) {
                    activity.hintLabel.setVisibility(View.VISIBLE);
                    isValid = false;

                }



                // Invalid input stops here with just a log entry; the labels made visible above
                // are the only feedback.
                if (!isValid) {
                    SentryLogcatAdapter.e("NewChatActivity", "❌ fields are not valid");
                } else {


                    // NewChatObserver mode 1 rebuilds selectedContacts from the owner members of
                    // the contact matched to the apartment, so with no match or no owners creation
                    // stops here with only a log entry.
                    if (activity.selectedContacts.isEmpty()) {
                        SentryLogcatAdapter.e("NewChatActivity", "❌ listOfParticipants is empty");
                    } else {

                        // The progress dialog is shown before either branch, including the branch
                        // that posts a failure without any network call.
                        activity.progressDialog.showDialog(activity, true, true, "", activity.getString(R.string.creating_your_chat), null);
                        // A null maintenanceRequestId means a plain chat; otherwise the
                        // maintenance function is called with one extra key.
                        if (activity.maintenanceRequestId == null) {
                            String chatTitle = activity.messageInput.getText().toString();
                            String chatMessage = activity.descriptionInput.getText().toString();
                            ArrayList participants = activity.selectedContacts;
                            // NewChatObserver mode 1 assigns selectedContact in the same step that
                            // fills selectedContacts.
                            String ownerID = activity.selectedContact.getTenantInfo().getOwnerID();
                            String propertyID = activity.selectedContact.getTenantInfo().getPropertyID();
                            String renterID = activity.selectedContact.getTenantInfo().getRenterID();
                            String tenantCardID = activity.selectedContact.getTenantInfo().getTenantCardID();
                            ChatService chatService = activity.serviceHelper.chatService;
                            // Each click creates its own LiveData, so one attempt's result never
                            // reaches another attempt's observer.
                            MutableLiveData<ApartmentResult> liveData = new MutableLiveData<>();
                            // With no signed-in user, no function is called; a failed
                            // ApartmentResult carrying a string resource message is posted
                            // straight to liveData instead.
                            if (chatService.auth.getCurrentUser() == null) {
                                SentryLogcatAdapter.i("ChatService", "[createChat()] \u26a0\ufe0f No current user logged in");
                                liveData.postValue(new ApartmentResult(false, null, activity.getString(2131886094)));
                            } else {
                                // "participants" is the list of maps built in NewChatObserver,
                                // each with userID, name, userType and ownerID; userType is always
                                // "renter" here.
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("title", chatTitle);
                                params.put("message", chatMessage);
                                params.put("participants", participants);
                                params.put("userType", "renter");
                                params.put("ownerID", ownerID);
                                params.put("propertyID", propertyID);
                                params.put("renterID", renterID);
                                params.put("tenantCardID", tenantCardID);
                                // Both listeners are given the same liveData that is observed
                                // below, along with the activity.
                                FirebaseFunctions.getInstance().getHttpsCallable("chat-createChat").call(params)
                                        .addOnSuccessListener(new ChatIdSuccessListener(liveData, activity, 0))
                                        .addOnFailureListener(new ChatFailureListener(liveData, activity, 0));
                            }
                            // Registering after postValue still delivers the result, because
                            // LiveData hands its latest value to a newly active observer. Mode 2
                            // passes it to handleCreateChatResult.
                            liveData.observe(activity, new NewChatObserver(activity, 2));
                        } else {
                            // Reads the same inputs as the plain-chat branch, plus the maintenance
                            // request id.
                            String chatTitle = activity.messageInput.getText().toString();
                            String chatMessage = activity.descriptionInput.getText().toString();
                            ArrayList participants = activity.selectedContacts;
                            String ownerID = activity.selectedContact.getTenantInfo().getOwnerID();
                            String propertyID = activity.selectedContact.getTenantInfo().getPropertyID();
                            String renterID = activity.selectedContact.getTenantInfo().getRenterID();
                            String tenantCardID = activity.selectedContact.getTenantInfo().getTenantCardID();
                            String maintenanceRequestId = activity.maintenanceRequestId;
                            ChatService chatService = activity.serviceHelper.chatService;
                            MutableLiveData<ApartmentResult> liveData = new MutableLiveData<>();
                            if (chatService.auth.getCurrentUser() == null) {
                                SentryLogcatAdapter.i("ChatService",
                                        "[openOrCreateMaintenanceChat()] \u26a0\ufe0f No current user logged in");
                                liveData.postValue(new ApartmentResult(false, null, activity.getString(2131886094)));
                            } else {
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("title", chatTitle);
                                params.put("message", chatMessage);
                                params.put("participants", participants);
                                params.put("userType", "renter");
                                params.put("ownerID", ownerID);
                                params.put("propertyID", propertyID);
                                params.put("renterID", renterID);
                                params.put("tenantCardID", tenantCardID);
                                // This key is the only difference from the plain-chat payload; it
                                // carries maintenanceRequestId.
                                params.put("requestIDInOwnerBranch", maintenanceRequestId);
                                // The listener modes differ from the plain path: success uses 1
                                // and failure uses 2, where the plain path uses 0 for both.
                                FirebaseFunctions.getInstance().getHttpsCallable("chat-openOrCreateMaintenanceChat").call(params)
                                        .addOnSuccessListener(new ChatIdSuccessListener(liveData, activity, 1))
                                        .addOnFailureListener(new ChatFailureListener(liveData, activity, 2));
                            }
                            // Same observer mode as the plain path, so both flows end in
                            // handleCreateChatResult.
                            liveData.observe(activity, new NewChatObserver(activity, 2));
                        }
                    }
                }
                break;
            default:

                ViewUtils.trackClick(v);

                Dialog dialog = new Dialog(activity);

                // Copies the store's apartments at click time; picker index i corresponds to
                // element i of this copy.
                List<ApartmentInfo> listOfMyPropertiesNames = new ArrayList<>(activity.getApartmentStore().apartments);

                SentryLogcatAdapter.d("NewChatActivity", "showApartments: apartmentStore.size() = " + listOfMyPropertiesNames.size());

                ArrayList<String> listOfAddress = new ArrayList<>();
                // One address per apartment, in the same order, so addresses line up with picker
                // indices.
                for (ApartmentInfo apartmentInfo : listOfMyPropertiesNames) {
                    listOfAddress.add(apartmentInfo.getAddress());
                }

                String[] data = listOfAddress.toArray(new String[listOfAddress.size()]);


                dialog.setContentView(R.layout.custom_number_picker);


                TextView title = dialog.findViewById(R.id.title);
                ViewUtils.setText(title, activity.getString(R.string.select_apartment));

                Button selectBtn = (Button) dialog.findViewById(R.id.btn_select);
                Button cancelBtn = (Button) dialog.findViewById(R.id.btn_cancel);



                final NumberPicker np = (NumberPicker)dialog.findViewById(R.id.numberpicker_main_picker);

                // Keeps the picker's text field from taking focus
                np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);


                // limit value 0 ~ n and steped by 1
                np.setMaxValue(Math.max(data.length - 1, 0));
                // NumberPicker rejects a negative maximum, so the max above is clamped; with 3
                // addresses the range is 0 to 2, and with none it is 0 to 0.
                np.setMinValue(0);

                // Displayed values are set only when at least one address exists, so an empty
                // store shows a bare 0 instead of text.
                if ((data.length - 1) >= 0) {
                    // fill addresses to NumberPicker
                    np.setDisplayedValues(data);
                }

                // Specify if the selector wheel can wrap when moving past its limits. This API does nothing if the number of the displayed values is not less than three
                np.setWrapSelectorWheel(false);


                // The select listener receives the picker, activity and dialog, while the cancel
                // listener receives only the dialog.
                selectBtn.setOnClickListener(new MultiClickListener(3, np, activity, dialog));
                cancelBtn.setOnClickListener(new DismissClickListener(dialog, 4));
                // popup window show
                dialog.show();
                break;
        }
    }


}

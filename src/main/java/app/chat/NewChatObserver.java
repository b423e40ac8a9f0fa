/*
 * Drives the new-chat screen's loading sequence and the chat-creation outcome. A contacts result
 * fills the activity's participants and starts the apartment fetch, observed by a second instance
 * in mode 1. Mode 1 shows the selected apartment's address and matches it to a contact by
 * normalized name. It then builds selectedContacts from that contact's owner members, which the
 * create button later sends. Chat results are handed straight to the activity.
 */
package app.chat;

import app.listeners.AppLogger;

import androidx.lifecycle.Observer;

import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.ui.chat.activities.NewChatActivity;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import views.ViewUtils;

import results.ApartmentResult;

import app.model.ContactList;
import app.model.Contact;
import app.model.ContactMember;

import com.stripe.android.a_2;

/**
 * One observer type serves several LiveData results, and mode picks the handler. 0 handles the
 * tenant contacts result and 1 the apartments fetch. Any other value passes a chat-creation result
 * to handleCreateChatResult.
 */
public final class NewChatObserver implements Observer {

    /**
     * Fixed at construction; the observer registered for the apartment fetch is created here with
     * mode 1.
     */
    public final int mode;
    public final NewChatActivity activity;

    public NewChatObserver(NewChatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object resultObj) {

        NewChatActivity activity = this.activity;

        switch (mode) {
            case 0:

                // resultObj must be an ApartmentResult, and in the success case its data must be a
                // ContactList, otherwise the casts throw.
                ApartmentResult result = (ApartmentResult) resultObj;
                
                if (result.success && result.data != null) {
                    ContactList contactList = (ContactList) result.data;
                    // An empty contact list leaves participants as it was rather than replacing it
                    // with an empty list.
                    if (!contactList.getContacts().isEmpty()) {
                        activity.participants = contactList.getContacts();
                    }

                    // Initially show "Loading…" while apartment is being fetched
                    activity.recipientInput.setEnabled(false);
                    // The "Loading" text stays until the mode 1 observer registered next replaces
                    // it with an address or the no-apartment message.
                    ViewUtils.setText(activity.recipientInput, activity.getString(R.string.loading));

                    // Fetch user apartments and auto-select based on participants
                    activity.apartmentViewModel.fetchAndFillApartmentsStore(activity).observe(activity, new NewChatObserver(activity, 1));
                } else {
                    // ❌ Failed to fetch contacts
                    String error = (result.error != null) ? result.error : activity.getString(R.string.error_unknown);
                    // error has already fallen back to error_unknown, so the log, map and dialog
                    // never receive null; the apartment fetch is not started in this branch.
                    SentryLogcatAdapter.e("NewChatActivity", "❌ Error fetching tenant contacts: " + error);

                    // Log non-fatal error
                    Map<String, String> errorMap = new HashMap<>();
                    errorMap.put("error", error);
                    AppLogger.logError(activity.getString(R.string.internal_error_again), errorMap);



                    // Shows the error with an OK button; the recipient stays disabled with its
                    // "Loading" text.
                    activity.progressDialog.showDialog(activity, false, false,
                            activity.getString(R.string.ok), error, null);
                }
                break;
            case 1:

                // With no apartments, the recipient becomes a static, non-clickable label and a
                // dialog repeats the same message.
                if (activity.getApartmentStore().apartments.isEmpty()) {
                    ViewUtils.setText(activity.recipientInput, activity.getString(2131886262));
                    activity.recipientInput.setTextColor(activity.getResources().getColor(2131099692));
                    activity.recipientInput.setBackground(null);
                    activity.recipientInput.setClickable(false);
                    activity.recipientInput.setEnabled(false);
                    activity.progressDialog.showDialog(activity, false, false,
                            activity.getString(R.string.ok), activity.getString(2131886262), null);
                } else {
                    // Apartments can exist without a selected one; that case is handled in the
                    // else below exactly like an empty store.
                    ApartmentInfo apartmentInfo = activity.getApartmentStore().getSelectedApartment();
                    if (apartmentInfo != null) {
                        activity.recipientInput.setEnabled(true);
                        String address = apartmentInfo.getAddress();
                        ViewUtils.setText(activity.recipientInput, address);
                        SentryLogcatAdapter.d("[NewChat]", "✅ tenant Contacts: " + activity.participants);
                        // Logging only; the matching below iterates participants again.
                        Iterator iterator = activity.participants.iterator();
                        while (iterator.hasNext()) {
                            SentryLogcatAdapter.d("[NewChat]", "→ " + ((Contact) iterator.next()).getName());
                        }

                        // Pick the first contact whose normalized name overlaps the normalized address
                        String normalizedAddress = NewChatActivity.normalizeChatTitle(address);
                        // A contact matches when either normalized string contains the other; e.g.
                        // a normalized name "oakstreet12" matches a normalized address
                        // "oakstreet12apt3".
                        Contact matchingContact = null;
                        for (Contact contact : (List<Contact>) activity.participants) {
                            String normalizedName = NewChatActivity.normalizeChatTitle(contact.getName());
                            boolean isMatch = normalizedName.contains(normalizedAddress) || normalizedAddress.contains(normalizedName);
                            SentryLogcatAdapter.d("[NewChat]",
                                    a_2.s("[NewChat] Compare '", normalizedName, "' with '", normalizedAddress, "' → ")
                                    .append(isMatch ? "✅ MATCH" : "❌ NO MATCH").toString());
                            // The first match wins, so the order of participants decides between
                            // several candidates.
                            if (isMatch) {
                                matchingContact = contact;
                                break;
                            }
                        }

                        if (matchingContact != null) {
                            SentryLogcatAdapter.d("[NewChat]", "[NewChat] ✅ Matching contact found: " + matchingContact.getName());
                            // selectedContact is set even when the contact has no owners, while
                            // selectedContacts then stays empty.
                            activity.selectedContact = matchingContact;
                            ArrayList<ContactMember> owners = new ArrayList<>();
                            for (ContactMember member : matchingContact.getMembers()) {
                                // The comparison ignores case, so "Owner" and "OWNER" both count.
                                if ("owner".equalsIgnoreCase(member.getUserType())) {
                                    owners.add(member);
                                }
                            }
                            if (owners.isEmpty()) {
                                SentryLogcatAdapter.d("[NewChat]",
                                        "[NewChat] \u26a0\ufe0f No members of type 'owner' found for "
                                        + matchingContact.getName());
                            }
                            // A fresh list replaces any earlier one, so participants from a
                            // previous match never carry over.
                            activity.selectedContacts = new ArrayList<>();
                            for (ContactMember owner : owners) {
                                HashMap<String, Object> participant = new HashMap<>();
                                participant.put("userID", owner.getUserID());
                                participant.put("name", owner.getName());
                                participant.put("userType", owner.getUserType());
                                // A null ownerID is sent as an empty string, so every map holds
                                // all four keys.
                                participant.put("ownerID", owner.getOwnerID() != null ? owner.getOwnerID() : "");
                                activity.selectedContacts.add(participant);
                            }
                            // The title is prefilled only when owners exist; a preset chatTitle
                            // takes priority over the resource formatted with the first owner's
                            // name.
                            if (!owners.isEmpty()) {
                                String presetTitle = activity.chatTitle;
                                String chatTitle = presetTitle == null
                                        ? activity.getString(2131886734, owners.get(0).getName())
                                        : presetTitle;
                                ViewUtils.setText(activity.messageInput, chatTitle);
                            }
                        } else {
                            SentryLogcatAdapter.d("[NewChat]", "[NewChat] ❌ No matching contacts found for '" + address + "'");
                        }
                        // With exactly one apartment there is nothing to pick, so the recipient is
                        // locked but keeps its background, unlike the no-apartment case.
                        if (activity.getApartmentStore().apartments.size() == 1) {
                            activity.recipientInput.setTextColor(activity.getResources().getColor(2131099692));
                            activity.recipientInput.setClickable(false);
                            activity.recipientInput.setEnabled(false);
                        }
                    } else {
                        ViewUtils.setText(activity.recipientInput, activity.getString(2131886262));
                        activity.recipientInput.setTextColor(activity.getResources().getColor(2131099692));
                        activity.recipientInput.setBackground(null);
                        activity.recipientInput.setClickable(false);
                        activity.recipientInput.setEnabled(false);
                        activity.progressDialog.showDialog(activity, false, false,
                                activity.getString(R.string.ok), activity.getString(2131886262), null);
                    }
                }
                // Runs after every mode 1 branch, passing empty button text and message.
                activity.progressDialog.showDialog(activity, false, false, "", "", null);
                break;
            default:

                // A static handler on the activity; resultObj must be an ApartmentResult or the
                // cast throws.
                NewChatActivity.handleCreateChatResult(activity, (ApartmentResult) resultObj);

                break;
        }
    }
}

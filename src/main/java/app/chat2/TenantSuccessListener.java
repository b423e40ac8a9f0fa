/*
 * Decodes replies of two cloud calls and posts them to a LiveData. Kind 0 turns a contacts reply
 * into a ContactList of Contact objects, each with its ContactMember list and TenantInfo, and uses
 * the host as a NewChatActivity for error text. Any other kind turns an attestations reply into an
 * AttestationList, reading missing fields leniently, and uses the host as a SendRentalPacket only
 * to build error text. Each outcome caught here posts one ApartmentResult: success carries the
 * decoded list, and failure carries null and the generic error text.
 */
package app.chat2;

import app.listeners.AppLogger;

import app.model.Contact;
import app.model.ContactList;
import app.model.ContactMember;
import app.model.TenantInfo;

import app.attestation.AttestationInfo;
import app.attestation.AttestationList;

import results.ApartmentResult;

import androidx.lifecycle.MutableLiveData;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.Apply.Application.SendRentalPacket;
import com.TelleTor.TelleTor2.ui.chat.activities.NewChatActivity;
import com.google.android.gms.tasks.OnSuccessListener;

import app.ui.BaseActivity;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.google.firebase.functions.HttpsCallableResult;

public final class TenantSuccessListener implements OnSuccessListener {
    public final int kind;
    public final MutableLiveData result;
    /**
     * Its concrete type must match the kind, NewChatActivity for 0 and SendRentalPacket otherwise,
     * or a ClassCastException is thrown.
     */
    public final BaseActivity host;

    public TenantSuccessListener(MutableLiveData result, BaseActivity host, int kind) {
        this.kind = kind;
        this.result = result;
        this.host = host;
    }

    // kind 0 handles fetchTenantContacts, any other kind fetchRequiredScreeningAttestations.
    @Override
    public final void onSuccess(Object o) {
        ApartmentResult result;
        switch (this.kind) {
            case 0:
                // Cast before the try, so a wrong host type escapes onSuccess without posting
                // anything.
                NewChatActivity activity = (NewChatActivity) this.host;
                HttpsCallableResult cloudCallResult = (HttpsCallableResult) o;

                try {
                    Map rawData = (Map) cloudCallResult.getData();
                    // A null reply posts a failure and is also reported through AppLogger.
                    if (rawData == null) {
                        SentryLogcatAdapter.e("ChatService", "[fetchTenantContacts()] ❌ rawData is null");
                        new AppLogger();
                        AppLogger.logError("[fetchTenantContacts()] ❌ rawData is null", null);
                        this.result.postValue(new ApartmentResult(false, null, activity.getString(R.string.generic_error)));
                    } else {
                        // The inner catch handles decode errors and only logs them. The outer
                        // catch handles a non-map payload and also calls AppLogger.
                        try {
                            // Strict decoding: a missing contacts, members or tenantInfo entry
                            // throws a NullPointerException, and a wrong type throws
                            // ClassCastException, so one malformed contact discards the whole
                            // list.
                            List rawContacts = (List) rawData.get("contacts");
                            ArrayList contacts = new ArrayList();

                            for (Object rawContact : rawContacts) {
                                Map rawContactMap = (Map) rawContact;
                                String contactType = (String) rawContactMap.get("userType");
                                String contactName = (String) rawContactMap.get("name");
                                List rawMembers = (List) rawContactMap.get("members");
                                ArrayList members = new ArrayList();

                                // Members keep the reply's order; an empty list gives a contact
                                // with no members.
                                for (Object rawMember : rawMembers) {
                                    Map rawMemberMap = (Map) rawMember;
                                    String memberID = (String) rawMemberMap.get("userID");
                                    String memberName = (String) rawMemberMap.get("name");
                                    String memberUserType = (String) rawMemberMap.get("userType");
                                    String memberOwnerID = (String) rawMemberMap.get("ownerID");
                                    ContactMember member = new ContactMember(memberID, memberName, memberUserType, memberOwnerID);
                                    members.add(member);
                                }

                                Map rawTenantInfo = (Map) rawContactMap.get("tenantInfo");
                                String ownerID = (String) rawTenantInfo.get("ownerID");
                                String propertyID = (String) rawTenantInfo.get("propertyID");
                                String renterID = (String) rawTenantInfo.get("renterID");
                                String tenantCardID = (String) rawTenantInfo.get("tenantCardID");
                                // Missing string fields inside tenantInfo simply become null
                                // rather than failing.
                                TenantInfo tenantInfo = new TenantInfo(ownerID, propertyID, renterID, tenantCardID);
                                Contact contact = new Contact(contactType, contactName, members, tenantInfo);
                                contacts.add(contact);
                            }

                            ContactList response = new ContactList(contacts);
                            this.result.postValue(new ApartmentResult(true, response, null));
                        } catch (Exception e2) {
                            SentryLogcatAdapter.e("ChatService", "[fetchTenantContacts()] ❌ Error decoding response: " + e2.getMessage(), e2);
                            this.result.postValue(new ApartmentResult(false, null, activity.getString(R.string.generic_error)));
                        }
                    }
                } catch (Exception e) {
                    SentryLogcatAdapter.e("ChatService", "[fetchTenantContacts()] ❌ Error parsing data: " + e.getMessage(), e);
                    new AppLogger();
                    AppLogger.logError("[fetchTenantContacts()] ❌ Error parsing data: " + e.getMessage(), null);
                    this.result.postValue(new ApartmentResult(false, null, activity.getString(R.string.generic_error)));
                }
                return;

            default:
                HttpsCallableResult cloudCallResult2 = (HttpsCallableResult) o;

                try {
                    // A non-Serializable payload fails this cast and lands in the catch like any
                    // other error.
                    Serializable rawData = (Serializable) cloudCallResult2.getData();
                    // A null reply is not a Map either, so it too throws and is reported as a
                    // failure.
                    if (!(rawData instanceof Map)) {
                        throw new IllegalStateException("Invalid response: not a Map");
                    }

                    Object rawAttestations = ((Map) rawData).get("attestations");
                    if (rawAttestations instanceof List == false) {
                        throw new IllegalStateException("Missing or invalid 'attestations'");
                    }

                    ArrayList tempAttestations = new ArrayList();
                    Iterator iterator = ((Iterable<Map>) rawAttestations).iterator();

                    // Missing or non-string fields default to "", a missing flag to false.
                    while (iterator.hasNext()) {
                        // A non-map element throws ClassCastException here, and the whole reply
                        // fails.
                        Map rawAttestation = (Map) iterator.next();

                        String id = rawAttestation.get("id") instanceof String ? (String) rawAttestation.get("id") : "";
                        String description = rawAttestation.get("description") instanceof String ? (String) rawAttestation.get("description") : "";
                        String learnMoreText = rawAttestation.get("learnMoreText") instanceof String ? (String) rawAttestation.get("learnMoreText") : "";
                        String learnMoreUrl = rawAttestation.get("learnMoreUrl") instanceof String ? (String) rawAttestation.get("learnMoreUrl") : "";
                        String textForCheckbox = rawAttestation.get("textForCheckbox") instanceof String ? (String) rawAttestation.get("textForCheckbox") : "";
                        // Only a real Boolean counts. Example: {"id": 7, "isRequired": "true"}
                        // gives id "" and isRequired false.
                        Object rawIsRequired = rawAttestation.get("isRequired");
                        boolean isRequired = false;
                        if (rawIsRequired instanceof Boolean) {
                            isRequired = (Boolean) rawIsRequired;
                        }

                        // Argument order differs from read order: textForCheckbox comes third,
                        // before isRequired and the learn-more pair.
                        AttestationInfo attestation = new AttestationInfo(id, description, textForCheckbox, isRequired, learnMoreText, learnMoreUrl);
                        tempAttestations.add(attestation);
                    }

                    AttestationList list = new AttestationList(tempAttestations);
                    SentryLogcatAdapter.d("ContentValues", "[TenantApplicationService - fetchRequiredScreeningAttestations()] ✅ Successfully parsed");
                    // Posted even when the list is empty, so an empty attestations array is a
                    // success.
                    result = new ApartmentResult(true, list, null);
                    this.result.postValue(result);
                } catch (Exception e) {
                    // The exception message, such as "Missing or invalid 'attestations'", is both
                    // logged and sent to AppLogger.
                    SentryLogcatAdapter.e("ContentValues", "[TenantApplicationService - fetchRequiredScreeningAttestations()] ❌ Error parsing data: " + e.getMessage(), e);

                    new AppLogger();
                    AppLogger.logError("[TenantApplicationService - fetchRequiredScreeningAttestations()] Error parsing data: " + e.getMessage(), null);

                    // The host is cast only here, and the success path never touches it. A wrong
                    // host type therefore surfaces only on failure, as a ClassCastException thrown
                    // from inside the catch.
                    result = new ApartmentResult(false, null, ((SendRentalPacket) this.host).getString(R.string.generic_error));
                    this.result.postValue(result);
                }
        }
    }

}

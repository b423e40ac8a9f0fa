// Stands in for the backend's apartment and invitation functions (properties-getApartmentsInfo,
// properties-getUnitCodeDetails, fetchTenantInvite, acceptLandlordInvite, sendTenantRequest, properties-fetchContactInfo,
// trackLeaseEvent): each answer is read from the database stand-in for the user the ID token names. The landlord's contact
// for a property is kept, as the owner chose to share it, at allUsers/ownerProfiles/<ownerID>/profile/properties/<propertyID>/
// contactPreferences ({enabled, contactInfo: {name, email, phoneNumber}}), answered to a renter of one of its units. Lease
// signing events of a lease among the renter's apartment documents are recorded at leaseEvents/<documentID>/<renterID>/
// <eventName>; a renter's verification photo is complete once its verificationPhotoSent event is recorded.
package backend;


import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class HomeEndpoints {

    static void register() {
        BackendServer.route("/properties-getApartmentsInfo", HomeEndpoints::apartmentsInfo);
        BackendServer.route("/properties-getUnitCodeDetails", HomeEndpoints::unitCodeDetails);
        BackendServer.route("/fetchTenantInvite", HomeEndpoints::tenantInvite);
        BackendServer.route("/acceptLandlordInvite", HomeEndpoints::acceptLandlordInvite);
        BackendServer.route("/sendTenantRequest", HomeEndpoints::sendTenantRequest);
        BackendServer.route("/properties-fetchContactInfo", HomeEndpoints::fetchContactInfo);
        BackendServer.route("/trackLeaseEvent", HomeEndpoints::trackLeaseEvent);
    }

    static DataSnapshot read(String path) {
        return FirebaseDatabase.getInstance().getReference(path).get().getResult();
    }

    /** The user id in the payload of the stand-in's unsigned ID token. */
    static String uid(String idToken) throws JSONException {
        String uid = PaymentEndpoints.uidOf(idToken);
        if (uid == null) {
            throw new JSONException("idToken is not a token");
        }
        return uid;
    }

    private static BackendServer.Reply apartmentsInfo(JSONObject body) throws JSONException {
        String uid = uid(body.getString("idToken"));
        JSONArray apartments = new JSONArray();
        for (DataSnapshot apartment : read("allUsers/renterProfiles/" + uid + "/apartmentsRented").getChildren()) {
            if (apartment.getValue() instanceof Map) {
                JSONObject info = new JSONObject((Map<?, ?>) apartment.getValue());
                info.put("key", apartment.getKey());
                apartments.put(info);
            }
        }
        return new BackendServer.Reply(200, new JSONObject().put("apartmentsInfo", apartments).put("message", "OK"));
    }

    private static BackendServer.Reply unitCodeDetails(JSONObject body) throws JSONException {
        uid(body.getString("idToken"));
        String unitCode = body.getString("unitCode");
        Object code = read("unitCodes/" + unitCode).getValue();
        if (!(code instanceof Map)) {
            return new BackendServer.Reply(404, new JSONObject().put("message", "No unit has the code " + unitCode));
        }
        Map<?, ?> unit = (Map<?, ?>) code;
        String ownerID = String.valueOf(unit.get("ownerID"));
        String propertyID = String.valueOf(unit.get("propertyID"));
        String unitID = String.valueOf(unit.get("unitID"));
        String property = "allUsers/ownerProfiles/" + ownerID + "/profile/properties/" + propertyID;
        DataSnapshot details = read(property + "/propertyDetails");
        JSONObject data = new JSONObject()
                .put("ownerID", ownerID).put("propertyID", propertyID).put("unitID", unitID)
                .put("unitName", read(property + "/units/" + unitID + "/unitDetails/unitName").getValue())
                .put("address", details.child("address").getValue())
                .put("city", details.child("city").getValue())
                .put("state", details.child("state").getValue())
                .put("zipCode", details.child("zipCode").getValue());
        return new BackendServer.Reply(200, new JSONObject().put("data", data));
    }

    private static BackendServer.Reply tenantInvite(JSONObject body) throws JSONException {
        String uid = uid(body.getString("idToken"));
        JSONObject invites = new JSONObject();
        for (DataSnapshot invite : read("inviteTenant").getChildren()) {
            if (invite.getValue() instanceof Map && uid.equals(((Map<?, ?>) invite.getValue()).get("renterID"))) {
                invites.put(invite.getKey(), new JSONObject((Map<?, ?>) invite.getValue()));
            }
        }
        return new BackendServer.Reply(200, invites);
    }

    /**
     * Links the renter to the landlord whose invite carries this redemption token: the invite turns
     * "accepted" and the unit is written under the renter as a current tenancy. No such invite: 404.
     */
    private static BackendServer.Reply acceptLandlordInvite(JSONObject body) throws JSONException {
        String uid = uid(body.getString("idToken"));
        for (DataSnapshot invite : read("inviteTenant").getChildren()) {
            Object value = invite.getValue();
            if (!(value instanceof Map) || !uid.equals(((Map<?, ?>) value).get("renterID"))
                    || !body.optString("ownerID").equals(((Map<?, ?>) value).get("ownerID"))
                    || !body.optString("redemptionToken").equals(((Map<?, ?>) value).get("firebaseIDRedemptionToken"))) {
                continue;
            }
            Map<?, ?> found = (Map<?, ?>) value;
            String ownerID = String.valueOf(found.get("ownerID"));
            String propertyID = String.valueOf(found.get("propertyID"));
            String unitID = String.valueOf(found.get("unitID"));
            FirebaseDatabase.getInstance().getReference("inviteTenant/" + invite.getKey() + "/inviteStatus").setValue("accepted");
            rentUnit(uid, ownerID, propertyID, unitID);
            return new BackendServer.Reply(200, new JSONObject().put("message", "OK"));
        }
        return new BackendServer.Reply(404, new JSONObject().put("message", "No invite matches this redemption token"));
    }

    /**
     * ConnectToApartment's request for the unit its code found: when a unit code names this owner,
     * property and unit, the unit is written under the renter as a current tenancy. Otherwise 404.
     */
    private static BackendServer.Reply sendTenantRequest(JSONObject body) throws JSONException {
        String uid = uid(body.getString("idToken"));
        String ownerID = body.getString("ownerID");
        String propertyID = body.getString("propertyID");
        String unitID = body.getString("unitID");
        for (DataSnapshot code : read("unitCodes").getChildren()) {
            Object unit = code.getValue();
            if (unit instanceof Map && ownerID.equals(((Map<?, ?>) unit).get("ownerID"))
                    && propertyID.equals(((Map<?, ?>) unit).get("propertyID")) && unitID.equals(((Map<?, ?>) unit).get("unitID"))) {
                rentUnit(uid, ownerID, propertyID, unitID);
                return new BackendServer.Reply(200, new JSONObject().put("message", "OK"));
            }
        }
        return new BackendServer.Reply(404, new JSONObject().put("message", "No unit code names this unit"));
    }

    /** Writes the unit under the renter as a current tenancy, with the property's address. */
    private static void rentUnit(String uid, String ownerID, String propertyID, String unitID) {
        Object address = read("allUsers/ownerProfiles/" + ownerID + "/profile/properties/" + propertyID + "/propertyDetails/address").getValue();
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/apartmentsRented/" + ownerID + propertyID + unitID)
                .setValue(Map.of("status", "Current Tenant", "address", address == null ? "" : address, "ownerID", ownerID,
                        "propertyID", propertyID, "unitID", unitID, "renterID", uid));
    }

    /** A callable: the landlord's contact as shared for the property, for a renter who rents the unit. */
    private static BackendServer.Reply fetchContactInfo(JSONObject body) throws JSONException {
        String uid = uid(body.getString("auth"));
        JSONObject data = body.getJSONObject("data");
        String ownerID = data.getString("ownerID");
        String propertyID = data.getString("propertyID");
        String unitID = data.getString("unitID");
        boolean rents = false;
        for (DataSnapshot apartment : read("allUsers/renterProfiles/" + uid + "/apartmentsRented").getChildren()) {
            rents |= ownerID.equals(apartment.child("ownerID").getValue()) && propertyID.equals(apartment.child("propertyID").getValue())
                    && unitID.equals(apartment.child("unitID").getValue());
        }
        if (!rents) {
            return new BackendServer.Reply(403, new JSONObject().put("error", new JSONObject()
                    .put("status", "PERMISSION_DENIED").put("message", "You don't rent this unit")));
        }
        Object kept = read("allUsers/ownerProfiles/" + ownerID + "/profile/properties/" + propertyID + "/contactPreferences").getValue();
        JSONObject preferences = kept instanceof Map ? new JSONObject((Map<?, ?>) kept) : new JSONObject();
        return new BackendServer.Reply(200, new JSONObject().put("result", new JSONObject()
                .put("enabled", preferences.optBoolean("enabled", false))
                .put("contactInfo", preferences.optJSONObject("contactInfo"))));
    }

    /**
     * A step of signing a lease, recorded for the renter the token names. To "conditionsAccepted" the answer says whether
     * the renter's verification photo was already sent for this document.
     */
    private static BackendServer.Reply trackLeaseEvent(JSONObject body) throws JSONException {
        String uid = uid(body.getString("idToken"));
        if (!uid.equals(body.optString("renterID"))) {
            return new BackendServer.Reply(403, new JSONObject().put("message", "The token does not name this renter"));
        }
        boolean held = false;
        for (DataSnapshot apartment : read("allUsers/renterProfiles/" + uid + "/apartmentsRented").getChildren()) {
            held |= apartment.child("documents").hasChild(body.getString("documentID"));
        }
        if (!held) {
            return new BackendServer.Reply(404, new JSONObject().put("message", "No such lease"));
        }
        String events = "leaseEvents/" + body.getString("documentID") + "/" + uid;
        FirebaseDatabase.getInstance().getReference(events + "/" + body.getString("eventName"))
                .setValue(Map.of("imagePath", body.optString("imagePath"), "timestamp", System.currentTimeMillis()));
        JSONObject reply = new JSONObject().put("message", "Tracked " + body.getString("eventName"));
        if ("conditionsAccepted".equals(body.getString("eventName"))) {
            reply.put("verificationPhotoComplete", read(events + "/verificationPhotoSent").getValue() != null);
        }
        return new BackendServer.Reply(200, reply);
    }
}

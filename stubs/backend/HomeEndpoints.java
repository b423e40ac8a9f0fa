// Stands in for the backend's apartment and invitation functions (properties-getApartmentsInfo,
// properties-getUnitCodeDetails, fetchTenantInvite, acceptLandlordInvite, sendTenantRequest): each answer is read from the database stand-in
// for the user the ID token names.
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
            Object address = read("allUsers/ownerProfiles/" + ownerID + "/profile/properties/" + propertyID + "/propertyDetails/address").getValue();
            FirebaseDatabase.getInstance().getReference("inviteTenant/" + invite.getKey() + "/inviteStatus").setValue("accepted");
            FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/apartmentsRented/" + ownerID + propertyID + unitID)
                    .setValue(Map.of("status", "Current Tenant", "address", address == null ? "" : address, "ownerID", ownerID,
                            "propertyID", propertyID, "unitID", unitID, "renterID", uid));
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
                Object address = read("allUsers/ownerProfiles/" + ownerID + "/profile/properties/" + propertyID + "/propertyDetails/address").getValue();
                FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/apartmentsRented/" + ownerID + propertyID + unitID)
                        .setValue(Map.of("status", "Current Tenant", "address", address == null ? "" : address, "ownerID", ownerID,
                                "propertyID", propertyID, "unitID", unitID, "renterID", uid));
                return new BackendServer.Reply(200, new JSONObject().put("message", "OK"));
            }
        }
        return new BackendServer.Reply(404, new JSONObject().put("message", "No unit code names this unit"));
    }
}

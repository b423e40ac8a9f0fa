// Stands in for the backend's fetchMaintenanceRequestForRequestID function: the request as the landlord's branch
// holds it now (allUsers/ownerProfiles/<owner>/profile/properties/<property>/units/<unit>/maintenanceRequests/<id>),
// for a renter who rents that unit.
package backend;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import org.json.JSONException;
import org.json.JSONObject;

final class MaintenanceEndpoints {

    static void register() {
        BackendServer.route("/fetchMaintenanceRequestForRequestID", MaintenanceEndpoints::request);
    }

    private static DataSnapshot read(String path) {
        return FirebaseDatabase.getInstance().getReference(path).get().getResult();
    }

    private static BackendServer.Reply request(JSONObject body) throws JSONException {
        String uid = HomeEndpoints.uid(body.getString("idToken"));
        String ownerID = body.getString("ownerID");
        String propertyID = body.getString("propertyID");
        String unitID = body.getString("unitID");
        boolean rents = false;
        for (DataSnapshot apartment : read("allUsers/renterProfiles/" + uid + "/apartmentsRented").getChildren()) {
            rents |= ownerID.equals(apartment.child("ownerID").getValue()) && propertyID.equals(apartment.child("propertyID").getValue())
                    && unitID.equals(apartment.child("unitID").getValue());
        }
        if (!rents) {
            return new BackendServer.Reply(403, new JSONObject().put("message", "Not a renter of this unit"));
        }
        DataSnapshot request = read("allUsers/ownerProfiles/" + ownerID + "/profile/properties/" + propertyID + "/units/" + unitID
                + "/maintenanceRequests/" + body.getString("requestIDInOwnerBranch"));
        if (request.getValue() == null) {
            return new BackendServer.Reply(404, new JSONObject().put("message", "No such maintenance request"));
        }
        JSONObject reply = new JSONObject();
        for (String key : new String[] {"title", "status", "statusMessage", "flagged", "extraInfo"}) {
            reply.put(key, request.child(key).getValue());
        }
        return new BackendServer.Reply(200, reply);
    }
}

// Stands in for the backend's fetchMaintenanceRequestForRequestID function: the request as the landlord's branch
// holds it now (allUsers/ownerProfiles/<owner>/profile/properties/<property>/units/<unit>/maintenanceRequests/<id>),
// for a renter who rents that unit. Also stands in for the database trigger on the renters' outboundRequests: each
// queued maintenanceRequest becomes the landlord's request and the renter's maintenanceRequests entry. And for
// latchelGetJob, the maintenance provider's job page of such a request: its address is made from the request's IDs.
package backend;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class MaintenanceEndpoints {

    static void register() {
        BackendServer.route("/fetchMaintenanceRequestForRequestID", MaintenanceEndpoints::request);
        BackendServer.route("/latchelGetJob", MaintenanceEndpoints::latchelJob);
        // One listener on the whole renters branch stands in for the trigger, so every change
        // anywhere under it rescans every queue, including the write that file makes itself. The
        // hasChild check on maintenanceRequests is what stops an entry from being filed twice. A
        // Realtime Database onCreate trigger in Cloud Functions, by contrast, runs for each newly
        // created node rather than on every change.
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot renters) {
                for (DataSnapshot renter : renters.getChildren()) {
                    for (DataSnapshot queued : renter.child("outboundRequests").getChildren()) {
                        if ("maintenanceRequest".equals(queued.child("typeOfOutboundRequest").getValue())
                                && !renter.child("maintenanceRequests").hasChild(queued.getKey())) {
                            file(renter.getKey(), queued);
                        }
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    /** The queue entry's key names the request in both branches; the entry itself stays in the queue. */
    @SuppressWarnings("unchecked")
    private static void file(String uid, DataSnapshot queued) {
        Map<String, Object> request = new HashMap<>((Map<String, Object>) queued.getValue());
        request.remove("typeOfOutboundRequest");
        long time;
        try {
            time = new SimpleDateFormat("yyyyMMddHHmmss").parse(String.valueOf(request.get("timestamp"))).getTime();
        } catch (ParseException e) {
            time = System.currentTimeMillis();
        }
        String category = String.valueOf(request.get("category"));
        request.put("title", category.isEmpty() ? request.get("description") : category);
        request.put("status", "Submitted");
        request.put("statusMessage", "");
        request.put("flagged", false);
        request.put("renterID", uid);
        request.put("timestamp", time);
        Object owner = request.get("ownerID"), property = request.get("propertyID"), unit = request.get("unitID");
        FirebaseDatabase.getInstance().getReference("allUsers/ownerProfiles/" + owner + "/profile/properties/" + property + "/units/"
                + unit + "/maintenanceRequests/" + queued.getKey()).setValue(request);
        Map<String, Object> entry = new HashMap<>();
        entry.put("ownerID", owner);
        entry.put("propertyID", property);
        entry.put("unitID", unit);
        entry.put("requestIDInOwnerBranch", queued.getKey());
        entry.put("timestamp", time);
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/maintenanceRequests/" + queued.getKey()).setValue(entry);
    }

    /** The landlord's request named by the body, if the token's renter rents its unit; else the refusal to send. */
    private static Object rentersRequest(JSONObject body, String requestID) throws JSONException {
        String uid = HomeEndpoints.uid(body.getString("idToken"));
        String ownerID = body.getString("ownerID");
        String propertyID = body.getString("propertyID");
        String unitID = body.getString("unitID");
        boolean rents = false;
        for (DataSnapshot apartment : HomeEndpoints.read("allUsers/renterProfiles/" + uid + "/apartmentsRented").getChildren()) {
            rents |= ownerID.equals(apartment.child("ownerID").getValue()) && propertyID.equals(apartment.child("propertyID").getValue())
                    && unitID.equals(apartment.child("unitID").getValue());
        }
        if (!rents) {
            return new BackendServer.Reply(403, new JSONObject().put("message", "Not a renter of this unit"));
        }
        DataSnapshot request = HomeEndpoints.read("allUsers/ownerProfiles/" + ownerID + "/profile/properties/" + propertyID + "/units/" + unitID
                + "/maintenanceRequests/" + requestID);
        if (request.getValue() == null) {
            return new BackendServer.Reply(404, new JSONObject().put("message", "No such maintenance request"));
        }
        return request;
    }

    private static BackendServer.Reply latchelJob(JSONObject body) throws JSONException {
        String requestID = body.getString("maintenanceRequestID");
        Object request = rentersRequest(body, requestID);
        if (request instanceof BackendServer.Reply) {
            return (BackendServer.Reply) request;
        }
        // The job page is an address on the app's own backend host built from the joined IDs, with
        // no call to the maintenance provider. The request's stored fields are not read; only its
        // existence is checked.
        return new BackendServer.Reply(200, new JSONObject().put("jobURL", app.callbacks.BaseApplication.API_URL + "/latchel/jobs/"
                + android.net.Uri.encode(body.getString("ownerID") + "-" + body.getString("propertyID") + "-" + body.getString("unitID") + "-" + requestID)));
    }

    private static BackendServer.Reply request(JSONObject body) throws JSONException {
        Object found = rentersRequest(body, body.getString("requestIDInOwnerBranch"));
        if (found instanceof BackendServer.Reply) {
            return (BackendServer.Reply) found;
        }
        DataSnapshot request = (DataSnapshot) found;
        JSONObject reply = new JSONObject();
        for (String key : new String[] {"title", "status", "statusMessage", "flagged", "extraInfo"}) {
            reply.put(key, request.child(key).getValue());
        }
        return new BackendServer.Reply(200, reply);
    }
}

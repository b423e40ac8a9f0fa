// Stands in for the backend's tenant application functions (callables): tenantApplications-fetchApplicationTemplate
// reads the landlord's application template for the unit from the database stand-in, where the owner keeps it at
// allUsers/ownerProfiles/<ownerID>/profile/properties/<propertyID>/units/<unitID>/applicationTemplates/<type>;
// tenantScreening-fetchRequiredScreeningAttestations answers the attestations the unit's state asks of a screened
// applicant, kept at screeningAttestations/<state> (none kept: none required).
package backend;

import com.google.firebase.database.FirebaseDatabase;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ApplicationEndpoints {

    static void register() {
        BackendServer.route("/tenantApplications-fetchApplicationTemplate", ApplicationEndpoints::fetchApplicationTemplate);
        BackendServer.route("/tenantScreening-fetchRequiredScreeningAttestations", ApplicationEndpoints::fetchRequiredScreeningAttestations);
    }

    private static BackendServer.Reply fetchApplicationTemplate(JSONObject body) throws JSONException {
        JSONObject data = body.getJSONObject("data");
        String path = "allUsers/ownerProfiles/" + data.getString("ownerID") + "/profile/properties/" + data.getString("propertyID")
                + "/units/" + data.getString("unitID") + "/applicationTemplates/" + data.getString("type");
        Object template = FirebaseDatabase.getInstance().getReference(path).get().getResult().getValue();
        if (!(template instanceof Map)) {
            return new BackendServer.Reply(404, new JSONObject().put("error",
                    new JSONObject().put("status", "NOT_FOUND").put("message", "No application template for this unit")));
        }
        // the template's key is the type it was stored under unless it names its own
        JSONObject result = new JSONObject((Map<?, ?>) template);
        if (!result.has("key")) {
            result.put("key", data.getString("type"));
        }
        return new BackendServer.Reply(200, new JSONObject().put("result", result));
    }

    private static BackendServer.Reply fetchRequiredScreeningAttestations(JSONObject body) throws JSONException {
        String state = body.getJSONObject("data").optString("state", "");
        Object kept = state.isEmpty() ? null
                : FirebaseDatabase.getInstance().getReference("screeningAttestations/" + state).get().getResult().getValue();
        JSONArray attestations = kept instanceof List ? new JSONArray((List<?>) kept) : new JSONArray();
        return new BackendServer.Reply(200, new JSONObject().put("result", new JSONObject().put("attestations", attestations)));
    }
}

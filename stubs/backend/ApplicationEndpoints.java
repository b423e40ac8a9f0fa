// Stands in for the backend's tenant application functions (callables): tenantApplications-fetchApplicationTemplate
// reads the landlord's application template for the unit from the database stand-in, where the owner keeps it at
// allUsers/ownerProfiles/<ownerID>/profile/properties/<propertyID>/units/<unitID>/applicationTemplates/<type>;
// tenantScreening-fetchRequiredScreeningAttestations answers the attestations the unit's state asks of a screened
// applicant, kept at screeningAttestations/<state> (none kept: none required); createApplicationPDF builds the
// renter's application PDF for the landlord from the renter's submission and profile (shouldSave false: it is not
// stored), refusing a submission the renter does not hold or that was not made for that landlord.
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
        BackendServer.route("/createApplicationPDF", ApplicationEndpoints::createApplicationPDF);
    }

    /** The PDF's pages: the applicant and the unit applied for; a missing submission or profile answers the reason. */
    private static BackendServer.Reply createApplicationPDF(JSONObject body) throws JSONException {
        String uid = HomeEndpoints.uid(body.getString("idToken"));
        Object card = HomeEndpoints.read("allUsers/renterProfiles/" + uid + "/tenantCardSubmissions/"
                + body.optString("tenantCardSubmissionIDForRenter")).getValue();
        Object profile = HomeEndpoints.read("allUsers/renterProfiles/" + uid + "/profile").getValue();
        if (!(card instanceof Map)) {
            return new BackendServer.Reply(404, new JSONObject().put("statusCode", 404).put("message", "No such submission"));
        }
        Map<?, ?> submission = (Map<?, ?>) card;
        if (!body.optString("ownerID").equals(String.valueOf(submission.get("ownerID")))) {
            return new BackendServer.Reply(403, new JSONObject().put("statusCode", 403).put("message", "This submission is not for this landlord"));
        }
        if (!(profile instanceof Map)) {
            return new BackendServer.Reply(409, new JSONObject().put("statusCode", 409).put("message", "Fill in your rental profile first"));
        }
        Map<?, ?> p = (Map<?, ?>) profile;
        String applicant = (String.valueOf(p.get("firstName") == null ? "" : p.get("firstName")) + " "
                + (p.get("lastName") == null ? "" : p.get("lastName"))).trim();
        JSONArray pages = new JSONArray()
                .put("Applicant: " + applicant)
                .put("Unit: " + submission.get("address") + ", " + submission.get("city") + ", " + submission.get("state") + " " + submission.get("zip"));
        return new BackendServer.Reply(200, new JSONObject().put("statusCode", 200).put("saved", body.optBoolean("shouldSave"))
                .put("fileName", "telleTorApplication_" + body.optString("tenantCardSubmissionIDForRenter") + ".pdf").put("pages", pages));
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

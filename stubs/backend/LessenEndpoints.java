// Stands in for the backend's Lessen function (lessen-getResidentSSOEndpoint), called as a Firebase callable: for a
// unit whose landlord chose Lessen as its maintenance provider (allUsers/ownerProfiles/<ownerID>/profile/properties/
// <propertyID>/units/<unitID>/maintenanceProviderSettings/plan is "lessen" in the database stand-in), the caller's
// sign-on address for that unit, without its scheme, as the app expects it; the address is on this machine's backend
// host (BaseApplication.API_URL), since the provider's site is not served here.
package backend;

import app.callbacks.BaseApplication;

import java.net.URI;

import org.json.JSONException;
import org.json.JSONObject;

final class LessenEndpoints {

    static void register() {
        BackendServer.route("/lessen-getResidentSSOEndpoint", LessenEndpoints::residentSSOEndpoint);
    }

    private static BackendServer.Reply residentSSOEndpoint(JSONObject body) throws JSONException {
        String uid = HomeEndpoints.uid(body.optString("auth"));
        JSONObject data = body.getJSONObject("data");
        String branch = data.getString("ownerID") + "/profile/properties/" + data.getString("propertyID") + "/units/" + data.getString("unitID");
        Object plan = HomeEndpoints.read("allUsers/ownerProfiles/" + branch + "/maintenanceProviderSettings/plan").getValue();
        if (!"lessen".equals(plan)) {
            return new BackendServer.Reply(400, new JSONObject().put("error", new JSONObject().put("status", "FAILED_PRECONDITION")
                    .put("message", "This unit's maintenance is not handled by Lessen")));
        }
        String site = URI.create(BaseApplication.API_URL).getAuthority();
        return new BackendServer.Reply(200, new JSONObject().put("result", site + "/lessen/resident-sso/" + data.getString("ownerID") + "/"
                + data.getString("propertyID") + "/" + data.getString("unitID") + "?resident=" + uid));
    }
}

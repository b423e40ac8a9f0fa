// Stands in for the backend's createCustomToken, submitTenantCardSubmission and updateEmail functions: a custom token for the landlord web app,
// minted for the user the request's ID token names (unsigned, like the stand-in's ID tokens).
package backend;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

final class AccountEndpoints {

    static void register() {
        BackendServer.route("/createCustomToken", AccountEndpoints::customToken);
        BackendServer.route("/submitTenantCardSubmission", AccountEndpoints::submit);
        BackendServer.route("/updateEmail", AccountEndpoints::updateEmail);
    }

    private static BackendServer.Reply customToken(JSONObject body) throws JSONException {
        String uid = HomeEndpoints.uid(body.getString("idToken"));
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        String payload = new JSONObject().put("uid", uid).put("iat", System.currentTimeMillis() / 1000).toString();
        String token = Base64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8), flags) + "."
                + Base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8), flags) + ".";
        return new BackendServer.Reply(200, new JSONObject().put("customToken", token).put("message", "OK"));
    }

    /** The renter's submission is sent: its status becomes pending; an unknown submission is refused. */
    private static BackendServer.Reply submit(JSONObject body) throws JSONException {
        String uid = HomeEndpoints.uid(body.getString("idToken"));
        String path = "allUsers/renterProfiles/" + uid + "/tenantCardSubmissions/" + body.getString("tenantCardSubmissionID");
        if (com.google.firebase.database.FirebaseDatabase.getInstance().getReference(path).get().getResult().getValue() == null) {
            return new BackendServer.Reply(404, new JSONObject().put("message", "No such submission"));
        }
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference(path).child("status").setValue("pending");
        return new BackendServer.Reply(200, new JSONObject().put("statusCode", 200));
    }

    /** The renter's new e-mail goes into the profile the token names and becomes the account's sign-in e-mail. */
    private static BackendServer.Reply updateEmail(JSONObject body) throws JSONException {
        String uid = HomeEndpoints.uid(body.getString("idToken"));
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/profile/email").setValue(body.getString("email"));
        com.google.firebase.auth.FirebaseAuth.updateEmail(uid, body.getString("email"));
        return new BackendServer.Reply(200, new JSONObject().put("message", "OK"));
    }
}

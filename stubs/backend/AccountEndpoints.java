// Stands in for the backend's createCustomToken, submitTenantCardSubmission, updateEmail, addDeleteAccountRequest and
// createPlatformIdentity functions: a custom token for the landlord web app, minted for the user the request's ID token
// names (unsigned, like the stand-in's ID tokens); a request to delete the account, kept at deleteAccountRequests/<uid>;
// the support chat's (Intercom's) identity hash of the user, an HMAC-SHA256 of the uid under this server's own key,
// kept at allUsers/renterProfiles/<uid>/intercomHash where HomeScreen reads it first.
package backend;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

final class AccountEndpoints {

    static void register() {
        BackendServer.route("/createCustomToken", AccountEndpoints::customToken);
        BackendServer.route("/submitTenantCardSubmission", AccountEndpoints::submit);
        BackendServer.route("/updateEmail", AccountEndpoints::updateEmail);
        BackendServer.route("/addDeleteAccountRequest", AccountEndpoints::addDeleteAccountRequest);
        BackendServer.route("/createPlatformIdentity", AccountEndpoints::createPlatformIdentity);
    }

    /** This server's identity-verification key: the hashes it hands out are its own. */
    private static final byte[] IDENTITY_KEY = new SecureRandom().generateSeed(32);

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

    /**
     * The renter's new e-mail goes into the profile the token names and becomes the account's sign-in e-mail; a string
     * that is not an e-mail address (an empty one too) is refused with the account service's message, and nothing changes.
     */
    private static BackendServer.Reply updateEmail(JSONObject body) throws JSONException {
        String uid = HomeEndpoints.uid(body.getString("idToken"));
        if (!body.optString("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return new BackendServer.Reply(400, new JSONObject().put("message", "The email address is improperly formatted."));
        }
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/profile/email").setValue(body.getString("email"));
        com.google.firebase.auth.FirebaseAuth.updateEmail(uid, body.getString("email"));
        return new BackendServer.Reply(200, new JSONObject().put("message", "OK"));
    }

    /** The renter's request to delete the account is recorded; the answer's message is what the settings screen shows. */
    private static BackendServer.Reply addDeleteAccountRequest(JSONObject body) throws JSONException {
        String uid = HomeEndpoints.uid(body.getString("idToken"));
        Object email = HomeEndpoints.read("allUsers/renterProfiles/" + uid + "/profile/email").getValue();
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference("deleteAccountRequests/" + uid)
                .setValue(Map.of("email", email == null ? "" : email, "requestedAt", System.currentTimeMillis()));
        return new BackendServer.Reply(200, new JSONObject().put("message",
                "We received your request. Your account and its data will be deleted within 30 days."));
    }

    /** The support chat's identity hash of the user the token names; only the intercom platform is known. */
    private static BackendServer.Reply createPlatformIdentity(JSONObject body) throws JSONException {
        String uid = HomeEndpoints.uid(body.getString("idToken"));
        if (!"intercom".equals(body.optString("platform"))) {
            return new BackendServer.Reply(400, new JSONObject().put("message", "Unknown platform " + body.optString("platform")));
        }
        StringBuilder hash = new StringBuilder();
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(IDENTITY_KEY, "HmacSHA256"));
            for (byte b : mac.doFinal(uid.getBytes(StandardCharsets.UTF_8))) {
                hash.append(String.format("%02x", b));
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/intercomHash").setValue(hash.toString());
        return new BackendServer.Reply(200, new JSONObject().put("user_hash", hash.toString()));
    }
}

// Stand-in for Firebase Authentication's signed-in user (com.google.firebase.auth.FirebaseUser); field info holds
// the user's uid and e-mail.
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class FirebaseUser {
    public final UserInfo info;

    FirebaseUser(String uid, String email) {
        info = new UserInfo(uid, email);
    }

    public String getUid() {
        return info.getUid();
    }

    public String getEmail() {
        return info.getEmail();
    }

    public boolean isEmailVerified() {
        return info.verified;
    }

    /** An unsigned token (header.payload.) whose payload names the user, so a backend stand-in can tell who asks. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("user_id", info.getUid()).put("sub", info.getUid()).put("email", info.getEmail()).put("iat", System.currentTimeMillis() / 1000);
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        String token = Base64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8), flags) + "."
                + Base64.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8), flags) + ".";
        return Tasks.forResult(new GetTokenResult(token));
    }

    // short names the app's code uses
    public String g0() {
        return getUid();
    }

    public String k() {
        return getUid();
    }

    public String b0() {
        return getEmail();
    }

    public Task<Void> reload() {
        return Tasks.forResult(null);
    }

    /** The address a verification mail was last asked for; it becomes the e-mail once the link in the mail is followed. */
    public String pendingEmail;

    public Task<Void> verifyBeforeUpdateEmail(String newEmail) {
        pendingEmail = newEmail;
        return Tasks.forResult(null);
    }

    /** No mail service here: the request is counted and answered as sent. */
    public int verificationEmailsSent;

    public Task<Void> sendEmailVerification() {
        verificationEmailsSent++;
        return Tasks.forResult(null);
    }
}

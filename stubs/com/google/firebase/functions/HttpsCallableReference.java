// Part of the Cloud Functions for Firebase stand-in (com.google.firebase.functions.HttpsCallableReference): one
// callable function; call() posts {"data": ...} with the signed-in user's ID token and reads {"result": ...} back.
package com.google.firebase.functions;

import app.callbacks.BaseApplication;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HttpsCallableReference {
    private final FirebaseFunctions functions;
    private final String name;

    HttpsCallableReference(FirebaseFunctions functions, String name) {
        this.functions = functions;
        this.name = name;
    }

    public Task<HttpsCallableResult> call(final Object data) {
        final TaskCompletionSource<HttpsCallableResult> source = new TaskCompletionSource<>();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        final Task<com.google.firebase.auth.GetTokenResult> token = user == null ? null : user.getIdToken(false);
        functions.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    source.setResult(post(data, token == null ? null : Tasks.await(token).getToken()));
                } catch (FirebaseFunctionsException e) {
                    source.setException(e);
                } catch (Exception e) {
                    source.setException(new FirebaseFunctionsException(String.valueOf(e.getMessage()), FirebaseFunctionsException.Code.UNAVAILABLE, null, e));
                }
            }
        });
        return source.getTask();
    }

    private HttpsCallableResult post(Object data, String idToken) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(BaseApplication.API_URL + "/" + name).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        if (idToken != null) connection.setRequestProperty("Authorization", "Bearer " + idToken);
        // JSONObject.wrap sends a long as a plain JSON number; the real client wraps a long in an
        // object tagged with the protobuf Int64Value type, and unwraps such tagged objects in the
        // reply.
        JSONObject body = new JSONObject().put("data", data == null ? JSONObject.NULL : JSONObject.wrap(data));
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        int status = connection.getResponseCode();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            in.close();
        }
        String text = bytes.toString("UTF-8");
        JSONObject reply = text.trim().startsWith("{") ? new JSONObject(text) : new JSONObject();
        FirebaseFunctionsException.Code code = FirebaseFunctionsException.Code.fromHttpStatus(status);
        if (code != FirebaseFunctionsException.Code.OK || reply.has("error")) {
            JSONObject error = reply.optJSONObject("error");
            String message = error != null ? error.optString("message", code.name()) : code.name();
            Object details = error != null && error.has("details") ? fromJson(error.get("details")) : null;
            // The code comes only from the HTTP status; the real client takes it from the error's
            // "status" name when the reply has one, so a 400 reply with status "NOT_FOUND" gives
            // NOT_FOUND there but INVALID_ARGUMENT here.
            throw new FirebaseFunctionsException(message, code == FirebaseFunctionsException.Code.OK ? FirebaseFunctionsException.Code.INTERNAL : code, details, null);
        }
        if (!reply.has("result") && !reply.has("data")) {
            throw new FirebaseFunctionsException("Response is missing data field.", FirebaseFunctionsException.Code.INTERNAL, null, null);
        }
        return new HttpsCallableResult(fromJson(reply.has("result") ? reply.get("result") : reply.get("data")));
    }

    /** JSON to the maps, lists, strings, numbers and booleans callers read. */
    private static Object fromJson(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject o = (JSONObject) value;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(o.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray a = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) list.add(fromJson(a.get(i)));
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}

/*
 * Once a Firebase ID token is obtained, adds it to the JSON payload as idToken and posts the
 * payload asynchronously to path resolved against ApiConfig.baseUrl. The request uses a client
 * derived from the shared one, with a 60-second read timeout and an ApartmentService interceptor.
 * The caller's OkHttp Callback receives the outcome.
 */
package analytics;

import com.google.firebase.auth.GetTokenResult;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class TokenRequestListener implements OnSuccessListener {
  public final String path;
  public final JSONObject payload;
  public final Callback callback;

  public TokenRequestListener(String path, JSONObject payload, Callback callback) {
    this.path = path;
    this.payload = payload;
    this.callback = callback;
  }

  @Override
  public final void onSuccess(Object result) {
    final GetTokenResult authResult = (GetTokenResult) result;
    Callback callback = this.callback;
    JSONObject payload = this.payload;
    String token = authResult.getToken();
    // resolve returns null when path cannot form a valid URL; requireNonNull below then throws
    // before any request is built.
    HttpUrl url = ApiConfig.baseUrl.resolve(this.path);

    try {
      payload.put("idToken", token);
    } catch (JSONException e) {
      callback.onFailure(null, null);
      throw new RuntimeException(e);
    }

    MediaType MEDIA_TYPE = MediaType.parse("application/json");
    RequestBody body = RequestBody.create(MEDIA_TYPE, payload.toString());

    OkHttpClient client = ApiConfig.httpClient.newBuilder()
        .readTimeout(60L, TimeUnit.SECONDS)
        .addInterceptor(new ApartmentService())
        .build();

    Objects.requireNonNull(url);
    Request request = new Request.Builder().url(url).post(body).build();

    client.newCall(request).enqueue(callback);
  }
}

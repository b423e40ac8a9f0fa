/*
 * Builds once, at class load, the shared base URL and HTTP client that request code resolves paths
 * against.
 */
package analytics;

import app.callbacks.BaseApplication;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public abstract class ApiConfig {
    public static final HttpUrl baseUrl;

    public static final OkHttpClient httpClient;

    static {
        Boolean debug = BaseApplication.DEBUG;
        baseUrl = HttpUrl.parse(BaseApplication.API_URL);
        httpClient = new OkHttpClient();
    }
}

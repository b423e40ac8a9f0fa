// Stand-in for Cloud Functions for Firebase (com.google.firebase.functions.FirebaseFunctions): callable functions
// are posted to the app's backend (BaseApplication.API_URL + "/" + name) in the callable protocol.
package com.google.firebase.functions;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseFunctions {
    private static FirebaseFunctions instance;
    final ExecutorService executor = Executors.newCachedThreadPool();

    public static synchronized FirebaseFunctions getInstance() {
        if (instance == null) {
            instance = new FirebaseFunctions();
        }
        return instance;
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(this, name);
    }

    // Where a callable request made by hand goes: customDomain (this machine's backend) wins over the
    // region/project template.
    public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
    public final String region = "us-central1";
    public final String projectId = "";
    public final String customDomain = app.callbacks.BaseApplication.API_URL;
}

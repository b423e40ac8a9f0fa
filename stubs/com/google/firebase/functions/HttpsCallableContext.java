// Part of the Cloud Functions for Firebase stand-in (com.google.firebase.functions.HttpsCallableContext): the tokens
// a callable request carries, each null when there is none.
package com.google.firebase.functions;

public class HttpsCallableContext {
    public final String authToken;
    public final String instanceIdToken;
    public final String appCheckToken;

    public HttpsCallableContext(String authToken, String instanceIdToken, String appCheckToken) {
        this.authToken = authToken;
        this.instanceIdToken = instanceIdToken;
        this.appCheckToken = appCheckToken;
    }
}

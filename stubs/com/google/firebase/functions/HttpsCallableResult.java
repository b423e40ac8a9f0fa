// Part of the Cloud Functions for Firebase stand-in (com.google.firebase.functions.HttpsCallableResult): what a
// callable function returned.
package com.google.firebase.functions;

public class HttpsCallableResult {
    private final Object data;

    HttpsCallableResult(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}

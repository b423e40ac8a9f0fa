// Stand-in for Firebase Authentication's id token result (com.google.firebase.auth.GetTokenResult).
package com.google.firebase.auth;

public class GetTokenResult {
    public final String a;

    GetTokenResult(String token) {
        a = token;
    }

    public String getToken() {
        return a;
    }
}

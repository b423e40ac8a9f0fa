// Stand-in for Firebase Authentication's user info; short field names as the app's code reads them (a uid, e e-mail).
package com.google.firebase.auth;

public class UserInfo {
    public final String a;
    public final String e;
    public boolean verified;

    UserInfo(String uid, String email) {
        a = uid;
        e = email;
    }

    public String getUid() {
        return a;
    }

    public String getEmail() {
        return e;
    }
}

// Stand-in for Firebase Authentication's user info: the user's uid and e-mail.
package com.google.firebase.auth;

public class UserInfo {
    private final String uid;
    private final String email;
    public boolean verified;

    UserInfo(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }
}

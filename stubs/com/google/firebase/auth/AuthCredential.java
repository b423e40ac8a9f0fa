// Stand-in for Firebase Authentication's credential base class (com.google.firebase.auth.AuthCredential).
package com.google.firebase.auth;

public abstract class AuthCredential {

    public abstract String getProvider();
}

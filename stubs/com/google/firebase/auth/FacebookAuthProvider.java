// Stand-in for Firebase Authentication's Facebook provider (com.google.firebase.auth.FacebookAuthProvider):
// wraps a Facebook access token as a credential for FirebaseAuth.signInWithCredential.
package com.google.firebase.auth;

public class FacebookAuthProvider {

    public static AuthCredential getCredential(String accessToken) {
        return new FacebookAuthCredential(accessToken);
    }

    static final class FacebookAuthCredential extends AuthCredential {
        final String accessToken;

        FacebookAuthCredential(String accessToken) {
            this.accessToken = accessToken;
        }

        @Override
        public String getProvider() {
            return "facebook.com";
        }
    }
}

// Stand-in for Firebase Authentication's second-factor-needed error (com.google.firebase.auth.
// FirebaseAuthMultiFactorException); the sign-in stand-in enrols no second factors, so it is never thrown here.
package com.google.firebase.auth;

public class FirebaseAuthMultiFactorException extends FirebaseAuthException {
    private final MultiFactorResolver resolver;

    public FirebaseAuthMultiFactorException(String code, String message, MultiFactorResolver resolver) {
        super(code, message);
        this.resolver = resolver;
    }

    public MultiFactorResolver getResolver() {
        return resolver;
    }
}

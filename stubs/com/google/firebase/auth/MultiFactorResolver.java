// Stand-in for Firebase Authentication's second-factor resolver (com.google.firebase.auth.MultiFactorResolver),
// carried by FirebaseAuthMultiFactorException.
package com.google.firebase.auth;

public abstract class MultiFactorResolver {
}

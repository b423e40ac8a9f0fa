// Part of the Firebase Remote Config stand-in (com.google.firebase.remoteconfig.FirebaseRemoteConfigException): a
// failed Remote Config operation.
package com.google.firebase.remoteconfig;

import com.google.firebase.FirebaseException;

public class FirebaseRemoteConfigException extends FirebaseException {
    public FirebaseRemoteConfigException(String message) {
        super(message);
    }
}

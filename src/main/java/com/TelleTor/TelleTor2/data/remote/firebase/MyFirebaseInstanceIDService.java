/*
 * Receives each new Firebase Cloud Messaging registration token and only logs it with a fixed
 * prefix, without storing or sending it.
 */
package com.TelleTor.TelleTor2.data.remote.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;

import app.support.GraphicsUtilsKt;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {
    @Override
    public final void onNewToken(String refreshedToken) {
        GraphicsUtilsKt.logConcatMessage("Refreshed token: ", refreshedToken);
    }
}

package com.TelleTor.TelleTor2.Firebase;

import com.google.firebase.messaging.FirebaseMessagingService;

import q6.DialogHelper;

/**
 * Called whenever the messaging token changes; here the new token is only logged.
 */
public class MyFirebaseInstanceIDService extends FirebaseMessagingService {
     @Override
     public void onNewToken(String s) {
          super.onNewToken(s);
          DialogHelper helper = new DialogHelper();
          helper.log("Refreshed token: " + s);
     }
}

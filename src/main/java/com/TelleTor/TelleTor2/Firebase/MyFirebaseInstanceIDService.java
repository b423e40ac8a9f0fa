/*
 * Once the base messaging service has handled a newly issued token, the token text is logged
 * through a fresh AppLogger.
 */
package com.TelleTor.TelleTor2.Firebase;

import com.google.firebase.messaging.FirebaseMessagingService;

import app.listeners.AppLogger;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {
     @Override
     public void onNewToken(String s) {
          super.onNewToken(s);
          AppLogger helper = new AppLogger();
          helper.log("Refreshed token: " + s);
     }
}

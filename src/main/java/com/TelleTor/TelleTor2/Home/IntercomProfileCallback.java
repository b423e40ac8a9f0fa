/*
 * Receives a user type string and combines it with the name, email and phone captured at
 * construction. From these it builds an Intercom UserAttributes record and sends it through
 * IntercomService, with the type stored as the custom attribute userType.
 */
package com.TelleTor.TelleTor2.Home;

import analytics.IntercomService;
import app.listeners.AppLogger;
import app.interfaces.Callback;
import io.intercom.android.sdk.UserAttributes;

public final class IntercomProfileCallback implements Callback<String> {

    final HomeScreen homeScreen;
    final String firstName;
    final String lastName;
    final String email;
    final String phone;

    public IntercomProfileCallback(HomeScreen screen, String firstName, String lastName, String email, String phone) {
        this.homeScreen = screen;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.phone = phone;
    }

    @Override
    public void call(String arg1) {
        new AppLogger();
        String simpleName = IntercomProfileCallback.class.getSimpleName();
        AppLogger.logMessage("updateIntercomProfile: triggering in ".concat(simpleName));

        // The display name is the first and last name joined by a single space; for example Ann
        // and Lee give "Ann Lee".
        UserAttributes user= new UserAttributes.Builder()
                .withName(firstName + " " + lastName)
                .withEmail(email)
                .withPhone(phone)
                .withCustomAttribute("userType", arg1)
                .build();

        IntercomService.updateUser2(user);
    }
}

// Part of the Cloud Functions for Firebase stand-in (com.google.firebase.functions.HttpsCallOptions): the unit of a
// callable request's timeout and its length.
package com.google.firebase.functions;

import java.util.concurrent.TimeUnit;

public class HttpsCallOptions {
    public static final TimeUnit DEFAULT_TIMEOUT_UNITS = TimeUnit.SECONDS;
    public long timeout = 70;
    public TimeUnit timeoutUnits = DEFAULT_TIMEOUT_UNITS;
}

package com.google.android.gms.cloudmessaging;

/** The failure a messenger request ends with when no answer comes. */
public class zzs extends Exception {
    public zzs(String message, Throwable cause) {
        super(message, cause);
    }
}

package com.google.android.material.textfield;

/** Runs an end icon delegate's (b) step on its edit text. */
public class c_2 {
    public final Object b;

    public c_2(Object b) {
        this.b = b;
    }
}

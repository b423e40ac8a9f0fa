package com.google.android.material.textfield;

/** An end icon delegate with its text watcher e. */
public class u_2 {
    public final j e;

    public u_2() {
        this.e = new j(this);
    }
}

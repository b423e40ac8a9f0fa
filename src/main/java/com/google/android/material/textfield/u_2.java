package com.google.android.material.textfield;

/** An end icon delegate with its text watcher e. */
public class u_2 {
    public final EndIconTextWatcher e;

    public u_2() {
        this.e = new EndIconTextWatcher(this);
    }
}

package com.google.android.material.textfield;

/** The clear-text end icon delegate with its text watcher e; the icon is shown or hidden through e(boolean). */
public class g_2 {
    public final v_2 e = new v_2(this);
    public boolean iconShown;

    public void e(boolean show) {
        iconShown = show;
    }
}

package com.google.android.material.textfield;

/** The clear-text end icon delegate with its text watcher; the icon is shown or hidden through setIconShown(boolean). */
public class ClearTextIconDelegate {
    public final ClearTextWatcher textWatcher = new ClearTextWatcher(this);
    public boolean iconShown;

    public void setIconShown(boolean show) {
        iconShown = show;
    }
}

package com.google.android.material.textfield;

/** The dropdown menu end icon: checked while the dropdown shows; l marks the popup state seen. */
public class o_2 {
    public boolean endIconChecked;
    public boolean l;

    public void h(boolean checked) {
        endIconChecked = checked;
    }

    /** The text watcher this delegate puts on its dropdown's text field. */
    public final j e = new j(this);
}

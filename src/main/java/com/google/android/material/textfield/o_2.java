package com.google.android.material.textfield;

/** The dropdown menu end icon: checked while the dropdown shows; l marks the popup state seen. */
public class o_2 {
    public boolean endIconChecked;
    public boolean l;

    public void h(boolean checked) {
        endIconChecked = checked;
    }
}

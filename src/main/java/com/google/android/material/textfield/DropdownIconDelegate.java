package com.google.android.material.textfield;

/** The dropdown menu end icon: checked while the dropdown shows; popupShowing marks the popup state seen. */
public class DropdownIconDelegate {
    public boolean endIconChecked;
    public boolean popupShowing;

    public void setEndIconChecked(boolean checked) {
        endIconChecked = checked;
    }

    /** The text watcher this delegate puts on its dropdown's text field. */
    public final EndIconTextWatcher textWatcher = new EndIconTextWatcher(this);
}

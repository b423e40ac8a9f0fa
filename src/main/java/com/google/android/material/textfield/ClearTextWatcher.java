package com.google.android.material.textfield;

import android.text.Editable;
import android.text.TextWatcher;

/** The text watcher the clear-text end icon delegate puts on its edit text: the icon shows while there is text. */
public class ClearTextWatcher implements TextWatcher {
    public final ClearTextIconDelegate delegate;

    public ClearTextWatcher(ClearTextIconDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        delegate.setIconShown(s.length() > 0);
    }
}

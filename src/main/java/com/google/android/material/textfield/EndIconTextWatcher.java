package com.google.android.material.textfield;

import android.text.Editable;
import android.text.TextWatcher;

/** The text watcher an end icon delegate (b) puts on its edit text. */
public class EndIconTextWatcher implements TextWatcher {
    public final Object b;

    public EndIconTextWatcher(Object b) {
        this.b = b;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

package com.google.android.material.textfield;

import android.text.Editable;
import android.text.TextWatcher;

/** The text watcher the clear-text end icon delegate (b) puts on its edit text: the icon shows while there is text. */
public class v_2 implements TextWatcher {
    public final g_2 b;

    public v_2(g_2 b) {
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
        b.e(s.length() > 0);
    }
}

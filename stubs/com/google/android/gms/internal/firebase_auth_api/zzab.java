// Stand-in for Firebase Auth's shaded string splitter, under its shortened name (firebase-auth is not served):
// zza(char) makes a splitter on that character, zza(CharSequence) splits a text into its parts.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.ArrayList;
import java.util.List;

public final class zzab {
    private final char separator;

    private zzab(char separator) {
        this.separator = separator;
    }

    public static zzab zza(char separator) {
        return new zzab(separator);
    }

    public List<String> zza(CharSequence text) {
        List<String> parts = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == separator) {
                parts.add(text.subSequence(start, i).toString());
                start = i + 1;
            }
        }
        parts.add(text.subSequence(start, text.length()).toString());
        return parts;
    }
}

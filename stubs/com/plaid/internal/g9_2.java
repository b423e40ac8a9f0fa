// Stand-in for a Plaid Link SDK internal observer hop (not served): hands an observed value on to the observer that waits for it.
package com.plaid.internal;

import androidx.lifecycle.Observer;

public final class g9_2 {
    public static void a(g9_2 owner, Observer observer, Object value) {
        observer.onChanged(value);
    }
}

// Stand-in for Plaid Link's user-input pane events (com.plaid.internal, not served).
package com.plaid.internal;

public final class UserInputEvents {
    /** A field's new text. */
    public static final class Change {
    }
}

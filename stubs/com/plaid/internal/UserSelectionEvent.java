// Stand-in for Plaid Link's user-selection pane event (com.plaid.internal, not served).
package com.plaid.internal;

public final class UserSelectionEvent {
}

// Stand-in for Plaid Link's configuration merger (com.plaid.internal, not served).
package com.plaid.internal;

public final class ConfigMerger {
}

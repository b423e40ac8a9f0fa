// Stand-in for Plaid's LinkAccount (not served).
package com.plaid.link.result;

import java.io.Serializable;

public final class LinkAccount implements Serializable {
    public final String id;

    public LinkAccount(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}

// Stand-in for Plaid's LinkInstitution (not served).
package com.plaid.link.result;

import java.io.Serializable;

public final class LinkInstitution implements Serializable {
    public final String id;
    public final String name;

    public LinkInstitution(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

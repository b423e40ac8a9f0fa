// Stand-in for Plaid's LinkErrorCode (not served): the code as Plaid names it.
package com.plaid.link.result;

import java.io.Serializable;

public final class LinkErrorCode implements Serializable {
    public final String json;

    public LinkErrorCode(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}

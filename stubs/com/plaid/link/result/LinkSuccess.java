// Stand-in for Plaid's LinkSuccess (not served): the public token of a linked item and its metadata.
package com.plaid.link.result;

import java.io.Serializable;

public final class LinkSuccess implements Serializable {
    public final String publicToken;
    public final LinkSuccessMetadata metadata;

    public LinkSuccess(String publicToken, LinkSuccessMetadata metadata) {
        this.publicToken = publicToken;
        this.metadata = metadata;
    }

    public String getPublicToken() {
        return publicToken;
    }

    public LinkSuccessMetadata getMetadata() {
        return metadata;
    }
}

// Stand-in for Plaid's LinkExit (not served): Link closed without a linked item, with an error or none.
package com.plaid.link.result;

import java.io.Serializable;

public final class LinkExit implements Serializable {
    public final LinkError error;
    public final LinkExitMetadata metadata;

    public LinkExit(LinkError error, LinkExitMetadata metadata) {
        this.error = error;
        this.metadata = metadata;
    }

    public LinkError getError() {
        return error;
    }

    public LinkExitMetadata getMetadata() {
        return metadata;
    }
}

// Stand-in for Plaid's LinkExitMetadata (not served).
package com.plaid.link.result;

import java.io.Serializable;

public final class LinkExitMetadata implements Serializable {
    public final LinkInstitution institution;
    public final String linkSessionId;

    public LinkExitMetadata(LinkInstitution institution, String linkSessionId) {
        this.institution = institution;
        this.linkSessionId = linkSessionId;
    }

    public LinkInstitution getInstitution() {
        return institution;
    }

    public String getLinkSessionId() {
        return linkSessionId;
    }
}

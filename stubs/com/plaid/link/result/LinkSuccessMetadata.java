// Stand-in for Plaid's LinkSuccessMetadata (not served).
package com.plaid.link.result;

import java.io.Serializable;
import java.util.List;

public final class LinkSuccessMetadata implements Serializable {
    public final List<LinkAccount> accounts;
    public final LinkInstitution institution;
    public final String linkSessionId;
    public final String metadataJson;

    public LinkSuccessMetadata(List<LinkAccount> accounts, LinkInstitution institution, String linkSessionId, String metadataJson) {
        this.accounts = accounts;
        this.institution = institution;
        this.linkSessionId = linkSessionId;
        this.metadataJson = metadataJson;
    }

    public List<LinkAccount> getAccounts() {
        return accounts;
    }

    public LinkInstitution getInstitution() {
        return institution;
    }

    public String getLinkSessionId() {
        return linkSessionId;
    }

    public String getMetadataJson() {
        return metadataJson;
    }
}

// Stand-in for Plaid's LinkError (not served).
package com.plaid.link.result;

import java.io.Serializable;

public final class LinkError implements Serializable {
    public final LinkErrorCode errorCode;
    public final String errorMessage;

    public LinkError(LinkErrorCode errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public LinkErrorCode getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

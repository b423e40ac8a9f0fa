// Stands in for the QuararaIO SDK's session-creation request body (the SDK is not served): the license.
package io.quarara;

import app.quarara.QuararaSdk;

public class SessionRequestBody {
    public final String license;

    public SessionRequestBody(QuararaSdk sdk) {
        this.license = sdk.license;
    }
}

// Stands in for the QuararaIO SDK's session result callback (the SDK is not served); the same shape as
// the SDK's app.quarara.ResultCallback.
package io.quarara;

import app.quarara.ResultCallback;

public interface SessionCallback extends ResultCallback {
}

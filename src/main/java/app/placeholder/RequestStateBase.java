/*
 * Abstract base that requires subclasses to supply a Request through getRequest.
 */
package app.placeholder;

import app.request.Request;

public abstract class RequestStateBase {

    public abstract Request getRequest();
}

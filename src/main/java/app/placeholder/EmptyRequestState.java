/*
 * Singleton RequestStateBase whose getRequest always returns null, so it holds no request.
 */
package app.placeholder;

import app.request.Request;

public final class EmptyRequestState extends RequestStateBase {

    public static final EmptyRequestState INSTANCE = new EmptyRequestState();

    @Override
    public final Request
    getRequest() {
        return null;
    }
}

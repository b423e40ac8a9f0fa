/*
 * A JsonBuilder whose build ignores its callback and returns a new empty JSONObject on every call;
 * scope and supervisor go only to the superclass.
 */
package app.replay3;

import app.clicks.AnalyticsCallback;
import app.scope.Scope;
import app.supervisor.Supervisor;
import org.json.JSONObject;

public final class EmptyJsonPayload extends JsonBuilder {
    @Override
    public final JSONObject build(AnalyticsCallback callback) {
        return new JSONObject();
    }

    public EmptyJsonPayload(Scope scope, Supervisor supervisor) {
        super(scope, supervisor);
    }
}

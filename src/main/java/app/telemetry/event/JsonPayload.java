/*
 * Serializable contract for payloads that write themselves into a JSONObject, merge with another
 * payload and expose a key.
 */
package app.telemetry.event;

import app.serialization.Serializable2;

import org.json.JSONObject;

@Serializable2
public interface JsonPayload {
    JsonPayloadCompanion Companion =
            JsonPayloadCompanion.INSTANCE;
    void fillJson(JSONObject jsonObject);
    JsonPayload merge(JsonPayload other);
    String getKey();
}

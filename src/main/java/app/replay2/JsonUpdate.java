/*
 * Abstract base for the update entries that MobileMutationData serializes by calling toJson on
 * each one.
 */
package app.replay2;

import com.google.gson.JsonObject;

public abstract class JsonUpdate {
    public abstract JsonObject toJson();
}

package app.replay2;

import com.google.gson.JsonObject;

/**
 * Each subclass supplies its own JSON form.
 */
public abstract class ReplayEvent {
    public abstract JsonObject toJson();
}

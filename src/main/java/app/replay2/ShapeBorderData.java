/*
 * Describes a border with a color string and a fixed width of 1, and serializes both as color and
 * width. Equality compares only the color. The color must not be null, because equals and hashCode
 * call methods on it.
 */
package app.replay2;

import app.format.BooleanFormatter;

import com.google.gson.JsonObject;

public final class ShapeBorderData {
    public final String color;

    public ShapeBorderData(String color) {
        this.color = color;
    }

    public final JsonObject toJson() {
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("color", this.color);
        jsonObj.addProperty("width", Long.valueOf(1L));
        return jsonObj;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ShapeBorderData)) return false;
        ShapeBorderData that = (ShapeBorderData) obj;
        if (!this.color.equals(that.color)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // The added 1 stands for the fixed width, so the hash is the color's hash times 31 plus 1.
        // For example, a color hash of 10 gives 311.
        return (this.color.hashCode() * 31) + ((int) 1L);
    }

    @Override
    public final String toString() {
        return BooleanFormatter.appendAll(new StringBuilder("ShapeBorder(color="), this.color, ", width=1)");
    }
}

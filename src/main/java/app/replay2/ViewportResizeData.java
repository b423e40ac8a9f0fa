/*
 * Records a change of viewport size as a width and a height, and serializes them as JSON with
 * source 4 plus both dimensions. Two instances are equal only when both dimensions match.
 */
package app.replay2;

import app.maputil.MapUtils;
import app.records.RecordData;

import com.google.gson.JsonObject;

public final class ViewportResizeData extends RecordData {
    public final long width;
    public final long height;

    public ViewportResizeData(long width, long height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final JsonObject toJson() {
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("source", Long.valueOf(4L));
        jsonObj.addProperty("width", Long.valueOf(this.width));
        jsonObj.addProperty("height", Long.valueOf(this.height));
        return jsonObj;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ViewportResizeData)) return false;
        ViewportResizeData that = (ViewportResizeData) obj;
        if (this.width != that.width) return false;
        if (this.height != that.height) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Each long is reduced to an int by XOR of its high and low halves, then the two parts are
        // combined with 31. For example, width 1080 and height 1920 both fit in 32 bits, so the
        // hash is 1080 * 31 + 1920 = 35400.
        int result = (int) (this.width ^ (this.width >>> 32));
        result = 31 * result + (int) (this.height ^ (this.height >>> 32));
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ViewportResizeData(width=").append(this.width).append(", height=");
        return MapUtils.appendAndBuild(this.height, ")", builder);
    }
}

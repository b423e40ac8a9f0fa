/*
 * Records one touch-pointer event (down, up or move) with a pointer id and optional x and y
 * values, and writes it as JSON with source 9. The pointer type is fixed: the constructor checks
 * the constant 2, and toJson and toString always emit touch and TOUCH. Event codes 1, 2 and 3 mean
 * down, up and move.
 */
package app.replay2;

import app.mode.ModeUtils;
import app.records.RecordData;
import app.support.GraphicsUtilsKt;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Objects;

public final class PointerInteractionData extends RecordData {
    public final int pointerEventType;
    public final long pointerId;
    public final Long x;
    public final Long y;

    public PointerInteractionData(int pointerEventType, long pointerId, Long x, Long y) {
        GraphicsUtilsKt.checkParameterNotNull(pointerEventType, "pointerEventType");
        GraphicsUtilsKt.checkParameterNotNull(2, "pointerType");
        this.pointerEventType = pointerEventType;
        this.pointerId = pointerId;
        this.x = x;
        this.y = y;
    }

    @Override
    public final JsonObject toJson() {
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("source", Long.valueOf(9L));
        int pointerEventType = this.pointerEventType;
        String rawType;
        // Any code other than 1, 2 or 3 reaches throw null, which throws NullPointerException. An
        // invalid event type therefore fails only when the event is serialized, not when it is
        // constructed.
        switch (pointerEventType) {
            case 1: {
                rawType = "down";
                break;
            }
            case 2: {
                rawType = "up";
                break;
            }
            case 3: {
                rawType = "move";
                break;
            }
            default: {
                throw null;
            }
        }
        jsonObj.add("pointerEventType", new JsonPrimitive(rawType));
        jsonObj.add("pointerType", new JsonPrimitive("touch"));
        jsonObj.addProperty("pointerId", Long.valueOf(this.pointerId));
        // Gson stores a null Number as JSON null, so a missing coordinate still appears as an x or
        // y key with a null value.
        jsonObj.addProperty("x", this.x);
        jsonObj.addProperty("y", this.y);
        return jsonObj;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PointerInteractionData)) return false;
        PointerInteractionData that = (PointerInteractionData) obj;
        if (this.pointerEventType != that.pointerEventType) return false;
        if (this.pointerId != that.pointerId) return false;
        // x and y are compared with Objects.equals, so either may be null here.
        if (!Objects.equals(this.x, that.x)) return false;
        if (!Objects.equals(this.y, that.y)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash starts from the event type's ordinal times 31 and mixes in the constant pointer
        // type through ModeUtils.hashOrdinal. It then adds the pointerId with its high and low 32
        // bits combined by XOR. Finally it mixes in x and y, where Objects.hashCode gives 0 for a
        // null value.
        int result = ModeUtils.hashOrdinal(2, ModeUtils.ordinal(this.pointerEventType) * 31, 31);
        result = (Objects.hashCode(this.x) + (result + (int) (this.pointerId ^ (this.pointerId >>> 32))) * 31) * 31;
        return Objects.hashCode(this.y) + result;
    }

    @Override
    public final String toString() {
        return "PointerInteractionData(pointerEventType=" + (this.pointerEventType != 1 ? this.pointerEventType != 2 ? this.pointerEventType != 3 ? "null" : "MOVE" : "UP" : "DOWN") + ", pointerType=" + "TOUCH" + ", pointerId=" + this.pointerId + ", x=" + this.x + ", y=" + this.y + ")";
    }
}

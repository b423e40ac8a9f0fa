/*
 * Wraps a list of wireframes and leaves equality and hashing to that list. Two instances are
 * therefore equal when their lists hold equal elements in the same order. A null list makes equals
 * and hashCode throw NullPointerException. toString labels the value "Data".
 */
package app.replay2;

import java.util.ArrayList;

public final class WireframesData {
    public final ArrayList wireframes;

    public WireframesData(ArrayList wireframes) {
        this.wireframes = wireframes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof WireframesData)) return false;
        WireframesData that = (WireframesData) obj;
        if (!this.wireframes.equals(that.wireframes)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return this.wireframes.hashCode();
    }

    @Override
    public final String toString() {
        return "Data(wireframes=" + this.wireframes + ")";
    }
}

/*
 * Holds an immutable pair of horizontal and vertical alignment codes and compares them by value.
 * toString maps horizontal codes 1, 2 and 3 to LEFT, RIGHT and CENTER, and vertical codes 1, 2 and
 * 3 to TOP, BOTTOM and CENTER. Any other code prints as "null".
 */
package app.replay2;

import app.modes.ModeUtils;

public final class Alignment {
    public final int horizontal;
    public final int vertical;

    public Alignment(int horizontal, int vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Alignment)) return false;
        Alignment that = (Alignment) o;
        if (this.horizontal != that.horizontal) return false;
        if (this.vertical != that.vertical) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // A code of 0 adds 0 to the hash without calling ModeUtils.indexOf. The two parts are then
        // combined using 31 as the multiplier.
        int result = this.horizontal == 0 ? 0 : ModeUtils.indexOf(this.horizontal);
        result = 31 * result + (this.vertical == 0 ? 0 : ModeUtils.indexOf(this.vertical));
        return result;
    }

    @Override
    public final String toString() {
        return "Alignment(horizontal=" + (this.horizontal != 1 ? this.horizontal != 2 ? this.horizontal != 3 ? "null" : "CENTER": "RIGHT": "LEFT") + ", vertical=" + (this.vertical != 1 ? this.vertical != 2 ? this.vertical != 3 ? "null" : "CENTER" : "BOTTOM" : "TOP") + ")";
    }
}
